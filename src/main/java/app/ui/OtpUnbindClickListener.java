/*
 * On tap, closes the progress dialog and then the owner's dialog, logging any exception instead of
 * throwing. After that it finishes the owner's activity.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class OtpUnbindClickListener implements View.OnClickListener {
    public final OtpUnbindDialog owner;

    public OtpUnbindClickListener(OtpUnbindDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NeoLog.i("OtpUnbindView dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            Dialog dialog = this.owner.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("OtpUnbindView dismiss Exception"));
        }
        // This call is outside the try, so the activity finishes even when dismissing failed.
        this.owner.activity.finish();
    }
}
