/*
 * Starts a guest login when its button is tapped. Unless NeoUtils.onCheck with "guest" returns
 * true, it opens the progress dialog, records the click, and asks LoginManager to verify with the
 * device ID.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class GuestLoginClickListener implements View.OnClickListener {
    public final LoginDialog loginDialog;

    public GuestLoginClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        // A true result from onCheck stops the tap before any progress dialog opens.
        if (!NeoUtils.onCheck("guest", this.loginDialog.activity, true)) {
            ProgressUtil.getInstance().openProgressDialog(this.loginDialog.activity);
            // The click is recorded with method code 1 and the label "guest".
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 1, "guest");
            try {
                // Any exception from the login call is logged and reported as a login failure,
                // which closes the progress dialog opened above.
                LoginManager.getInstance().loginVerfiy(true, NeoUtils.getDEVICE_ID(this.loginDialog.activity), "", 5, "", "");
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("guest user is Exception:"));
                LoginManager.getInstance().loginFail("guest user is Exception:" + e.getMessage());
                ProgressUtil.getInstance().closeProgressDialog();
            }
        }
    }
}
