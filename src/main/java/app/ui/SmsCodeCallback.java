/*
 * Handles a verification-code send result. Only result 0 starts a fresh 60-second (60 * 1000 ms)
 * BindCodeCountDownTimer on the owner's VerifyCodeDialog and stores it in its timer field. Any
 * other result does nothing.
 */
package app.ui;

public final class SmsCodeCallback implements Callback2 {
    public final TranslationResultCallback owner;

    public SmsCodeCallback(TranslationResultCallback o) {
        owner = o;
    }

    @Override
    public final void callback(int i, Object value) {
        String r = (String) value;
        if (i == 0) {
            VerifyCodeDialog verifyCodeDialog = owner.host;
            verifyCodeDialog.countDownTimer = new BindCodeCountDownTimer(verifyCodeDialog ,60 * 1000);
            verifyCodeDialog.countDownTimer.start();
        }
    }
}
