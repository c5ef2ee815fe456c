/*
 * Appends the localized text for a key to a caller's builder and shows the combined string as a
 * toast; the builder itself is changed.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public abstract class LocalizedToastWithBuilder {
    public static void appendToast(String key, StringBuilder builder, Activity activity) {
        builder.append(NeoLanguageData.getInstance().getString(key));
        ToastHelper.toast(activity, builder.toString());
    }
}
