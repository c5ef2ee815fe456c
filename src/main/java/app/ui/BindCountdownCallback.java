/*
 * Handles the reply to a bind-code request made from an image-code dialog. On code 0 it closes
 * that dialog and starts a 120-second resend countdown for the email register dialog. On any other
 * code it asks the dialog to reload its captcha for the stored name.
 */
package app.ui;

import android.app.Dialog;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindCountdownCallback implements Callback2 {
    public final EmailRegisterDialog host;
    public final ImageCodeDialog listener;
    public final String name;

    public BindCountdownCallback(EmailRegisterDialog host, ImageCodeDialog listener, String name) {
        this.host = host;
        this.listener = listener;
        this.name = name;
    }

    @Override
    public final void callback(int code, Object result) {
        String message = (String) result;
        if (code == 0) {
            Dialog dialog = this.listener;
            if (dialog != null) {
                dialog.dismiss();
            }

            try {
                // Set before the timer is built because the duration is read back from it: 120 ×
                // 1000 = 120000 ms.
                host.countdownSeconds = 120;
                (new RefreshCodeTimer(this, host.countdownSeconds * 1000)).start();
            } catch (Exception e) {
                NeoLog.e("neo bind is Exception:", e);
            }
        } else {
            try {
                if (this.listener != null) {
                    this.listener.refreshCaptcha(this.name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
