/*
 * On click, closes the shared progress dialog and then the OTP dialog's underlying dialog. Any
 * exception from either step is logged, so the click handler never throws.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class LoginDialogDismissListener implements View.OnClickListener{
    public final CheckOtpCodeDialog owner;

    public LoginDialogDismissListener(CheckOtpCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CheckOtpCodeDialog owner = this.owner;
        NeoLog.i("NeoLoginDialog dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            Dialog dialog = owner.dialog;
            // The owner's dialog may still be null; in that case only the progress dialog is
            // closed.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss Exception", e);
        }
    }
}
