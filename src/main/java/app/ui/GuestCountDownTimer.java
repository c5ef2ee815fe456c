/*
 * Runs a ten-second countdown on a guest-login button, showing the seconds left on each one-second
 * tick. On finish it restores the plain label and checks NeoUtils.onCheck for "guest" against the
 * presenter's activity. Only when that check returns false does it open a progress dialog, record
 * the login method and call loginVerfiy with the device id. Relabeling and login sit in separate
 * try blocks, so a label error does not stop the login attempt.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GuestCountDownTimer
        extends CountDownTimer {
    public final GuestLoginPresenter owner;
    public final Button button;

    public GuestCountDownTimer(GuestLoginPresenter guestLoginPresenter, Button button) {
        super(10000L, 1000L);
        this.owner = guestLoginPresenter;
        this.button = button;
    }

    @Override
    public final void onFinish() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            this.button.setText(stringBuilder.append("").append(NeoLanguageData.getInstance().getString("Neo_login_guest")).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            if (!NeoUtils.onCheck("guest", this.owner.activity, true)) {
                ProgressUtil.getInstance().openProgressDialog(this.owner.activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 9, "guest");
                try {
                    // Exceptions here are only logged with their message; nothing in this block
                    // closes the progress dialog opened above.
                    LoginManager.getInstance().loginVerfiy(true, true, NeoUtils.getDEVICE_ID(this.owner.activity), "", 5, "", "");
                } catch (Exception exception) {
                    StringBuilder stringBuilder = new StringBuilder();
                    NeoLog.i(stringBuilder.append("guest user is Exception:").append(exception.getLocalizedMessage()).toString());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onTick(long l) {
        StringBuilder stringBuilder = new StringBuilder();
        // The cast applies before the division, so 9500 ms gives 9500 / 1000 = 9 and shows "(9s)",
        // with fractions truncated.
        CharSequence charSequence = stringBuilder.append(NeoLanguageData.getInstance().getString("Neo_login_guest")).append("(").append((int) l / 1000).append("s)").toString();
        this.button.setText(charSequence);
    }
}
