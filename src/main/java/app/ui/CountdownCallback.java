package app.ui;

/**
 * Code 0 closes the progress callback and starts a fresh 60000 ms (60 s) countdown on the dialog.
 * Code 127 passes result to refreshCaptcha. All other codes are ignored.
 */
public final class CountdownCallback implements app.ui.Callback2 {


    public final ProgressLoadCallback owner;

    public CountdownCallback(ProgressLoadCallback progressLoadCallback) {
        this.owner = progressLoadCallback;
    }

    @Override
    public final void callback(int i,
                               Object obj) {
        String result = (String) obj;
        if (i == 0) {
            this.owner.callback.dismiss();
            VerifyCodeDialog dialog = this.owner.owner;
            dialog.countDownTimer = new BindCodeCountDownTimer(dialog, 60000);
            dialog.countDownTimer.start();
        } else if (i == 127) {
            try {
                this.owner.callback.refreshCaptcha(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
