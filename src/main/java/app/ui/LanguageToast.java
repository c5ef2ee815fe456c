/*
 * Shows a toast for the given activity, with its text looked up by key in the shared language data
 * singleton.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public abstract class LanguageToast {
    public static void showLocalizedToast(String stringKey, Activity activity) {
        ToastHelper.toast(activity, NeoLanguageData.getInstance().getString(stringKey));
    }

}
