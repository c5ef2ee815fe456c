/*
 * Click handler that acts according to the dialog's mode. In mode 3 it sends the entered code for
 * verification on a worker thread with VerifyGoogleAuthorizeTask, using a LoginCallback bound to
 * this listener. Modes 1, 2 and every other value do nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.ixsazo.neo_ui.widget.NeoEditText;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class SendEditTextClickListener implements View.OnClickListener {
    public final Activity activity;
    public final CheckOtpCodeDialog callbackHolder;
    public final NeoEditText editText;

    public SendEditTextClickListener(CheckOtpCodeDialog callbackHolder, Activity activity, NeoEditText editText) {
        this.callbackHolder = callbackHolder;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        int mode = this.callbackHolder.mode;
        switch(mode) {
            case 1:
            case 2:
            default:
                break;
            case 3:
                VerifyLoginHelper.getInstance();
                Activity activity = this.activity;
                // The code is sent exactly as typed, without trimming or checking for empty text.
                String code = this.editText.getEditableText().toString();
                LoginCallback callback = new LoginCallback(this);
                ThreadUtil.runInSubThread(new VerifyGoogleAuthorizeTask(activity, code, callback));
                break;
        }

    }
}
