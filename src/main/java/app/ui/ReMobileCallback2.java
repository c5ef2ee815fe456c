/*
 * Handles the result of a bind-phone code request. On code 0 it closes the image code dialog and
 * starts a 120-second resend countdown. On code 127 it refreshes the captcha in that dialog with
 * the returned string.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ReMobileCallback2 implements Callback2 {

    public final BindPhoneDialog countdownHolder;

    public final ImageCodeDialog codeDialog;

    public ReMobileCallback2(BindPhoneDialog bindPhoneDialog, ImageCodeDialog iVerifyCodeLogin) {
        this.countdownHolder = bindPhoneDialog;
        this.codeDialog = iVerifyCodeLogin;
    }

    public final void callback(int i, Object obj) {
        // The cast runs for every code, so a non-String object throws here even on codes that
        // ignore it.
        String str = (String) obj;
        if (i == 0) {
            ImageCodeDialog iVerifyCodeLogin = this.codeDialog;
            if (iVerifyCodeLogin != null) {
                iVerifyCodeLogin.dismiss();
            }
            try {
                // The countdown is stored on the dialog and passed to the timer in milliseconds:
                // 120 * 1000 = 120000.
                this.countdownHolder.countdownSeconds = 120;
                new ViewCountDownTimer(this, this.countdownHolder.countdownSeconds * 1000).start();
            } catch (Exception e) {
                NeoLog.e("neo reMobile is Exception:", e);
            }
        } else if (i == 127) {
            try {
                ImageCodeDialog iVerifyCodeLogin2 = this.codeDialog;
                if (iVerifyCodeLogin2 != null) {
                    // The code dialog may be null, in which case a 127 result does nothing.
                    iVerifyCodeLogin2.refreshCaptcha(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
