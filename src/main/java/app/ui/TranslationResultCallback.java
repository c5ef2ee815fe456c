package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;

/**
 * Captcha path of the "send code again" button of the verify code dialog: with the captcha token
 * the code is sent again, as ProgressLoadCallback does with an image code, and SmsCodeCallback
 * restarts the countdown. A failed captcha sends nothing.
 */
public final class TranslationResultCallback implements TranslationCallBack {
    public final VerifyCodeDialog host;
    public final int mode;

    public TranslationResultCallback(VerifyCodeDialog host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(String token) {
        if (LoginDialogBuilder2.instance == null) {
            LoginDialogBuilder2.instance = new LoginDialogBuilder2();
        }
        LoginDialogBuilder2 builder = LoginDialogBuilder2.instance;
        ProgressUtil.getInstance().openProgressDialog(builder.activity);
        ThreadUtil.runInSubThread(new SendCodeTask2(builder, this.host.getRealContext(), this.mode, token, new SmsCodeCallback(this)));
    }

    @Override
    public final void onError(int code, String msg) {
    }
}
