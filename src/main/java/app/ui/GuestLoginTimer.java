/*
 * Counts down ten seconds on the guest-login button, showing the remaining whole seconds after the
 * localized label. When the count ends, it restores the plain label. Unless NeoUtils.onCheck for
 * "guest" returns true, it then opens a progress dialog, records the click and starts a guest
 * login through LoginManager using the device ID. Exceptions are caught and then printed or
 * logged, so none leave the timer callbacks.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GuestLoginTimer extends CountDownTimer {
    public final LoginDialog owner;
    public final Button button;

    public GuestLoginTimer(LoginDialog owner, Button button) {
        // 10000 ms in total with a 1000 ms interval gives about one tick per second.
        super(10000L, 1000L);
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onFinish() {
        try {
            // Setting the label has its own try, so a failure here does not stop the login attempt
            // below.
            button.setText("" + NeoLanguageData.getInstance().getString("Neo_login_guest"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            boolean checked = NeoUtils.onCheck("guest", owner.activity, true);
            if (!checked) {
                ProgressUtil.getInstance().openProgressDialog(owner.activity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 9, "guest");

                try {
                    LoginManager.getInstance()
                            .loginVerfiy(true, true, NeoUtils.getDEVICE_ID(owner.activity), "", 5, "", "");
                } catch (Exception e) {
                    StringBuilder message = new StringBuilder();
                    message.append("guest user is Exception:");
                    message.append(e.getLocalizedMessage());
                    NeoLog.i(message.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Button target = this.button;
        StringBuilder text = new StringBuilder();
        String label = NeoLanguageData.getInstance().getString("Neo_login_guest");
        text.append(label);
        text.append("(");
        // The cast applies before the division, and integer division truncates, so 7400 ms left
        // shows (7s).
        text.append((int) millisUntilFinished / 1000);
        text.append("s)");
        String result = text.toString();
        target.setText(result);
    }
}
