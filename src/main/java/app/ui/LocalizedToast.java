/*
 * Shows a toast whose text is looked up by key in the current language data.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public abstract class LocalizedToast {
    public static void showToast(String key, Activity activity) {
        ToastHelper.toast(activity, NeoLanguageData.getInstance().getString(key));
    }
}
