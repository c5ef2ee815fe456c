/*
 * Looks up a string resource by name at run time. An unknown name gives identifier 0, so getString
 * throws; the method logs the failure and returns an empty string.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public abstract class ResourceStringLookup {

    public static String getString2(Context context, String resourceName) {
        try {
            return context.getResources().getString(context.getResources().getIdentifier(resourceName, "string", context.getPackageName()));
        } catch (Exception unused) {
            NeoLog.d("getString", "getString error", "resourceName=" + resourceName + " type=string");
            return "";
        }
    }

}
