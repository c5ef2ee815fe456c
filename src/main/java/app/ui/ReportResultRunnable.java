/*
 * Applies the result of a report request on the thread it is posted to. Only the code "0" closes
 * the holder's dialog and shows the localized success toast; any other code, including null, does
 * nothing.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ReportResultRunnable implements Runnable{
    public final StringCallback2 dialogHolder;
    public final String code;

    
    public ReportResultRunnable(StringCallback2 holder, String code) {
        dialogHolder = holder;
        this.code = code;
    }

    @Override
    public final void run() {
        if (TextUtils.equals("0", code)) {
            dialogHolder.holder.dialog.dismiss();
            ToastHelper.toast(dialogHolder.holder.dialog.context, NeoLanguageData.getInstance().getString("Neo_guide_report_successed_tip"));
        }
    }
}
