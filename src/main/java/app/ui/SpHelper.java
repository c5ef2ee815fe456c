/*
 * Opens the private SharedPreferences file "SPHelper_sp_main" for the given context, returning
 * null when the context is null.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;

/**
 * SharedPreferences工具
 */
public abstract class SpHelper {

    public static SoftReference<SharedPreferences> prefsRef;

    public static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("SPHelper_sp_main", Context.MODE_PRIVATE);
    }
}
