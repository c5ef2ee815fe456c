/*
 * Callback3 run after an OTP step: it closes the progress dialog and the CheckOtpCodeDialog's
 * dialog, then starts ChangeGoogleAuthTask on a background thread. The task gets the activity, the
 * code typed into the listener's edit text, and an OtpBindCallback2 for the result.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class LoginCallback implements Callback3 {
    public final SendEditTextClickListener listener;

    public LoginCallback(SendEditTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void callback(Object o) {
        String data2 = (String) o;
        CheckOtpCodeDialog holder = listener.callbackHolder;
        NeoLog.i("NeoLoginDialog dismiss:");
        // An error while dismissing is only logged, so the follow-up request still starts.
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            Dialog dialog = holder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss Exception", e);
        }
        VerifyLoginHelper.getInstance();
        Activity activity = listener.activity;
        // The code is read from the EditText held by SendEditTextClickListener after the dialogs
        // have been closed.
        String code = listener.editText.getEditableText().toString();
        OtpBindCallback2 bindCallback = new OtpBindCallback2(this);
        ThreadUtil.runInSubThread(new ChangeGoogleAuthTask(activity, code, bindCallback));
    }
}
