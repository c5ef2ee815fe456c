/*
 * Click handler that logs the click event, then starts a verification-code login for the stored
 * account and login type through LoginManager. The login runs only when
 * NeoUtils.onCheck("tosignLogin", ...) returns false. Finally, the handler closes the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String account;
    public final String verifyCode;
    public final String loginType;
    public final Dialog dialog;

    public LoginClickListener(Activity activity, String account, String verifyCode, String loginType, Dialog dialog) {
        this.activity = activity;
        this.account = account;
        this.verifyCode = verifyCode;
        this.loginType = loginType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", 4, "reg");
        if (!NeoUtils.onCheck("tosignLogin", this.activity, true)) {
            try {
                // The fixed flags, codes and empty strings are passed through unchanged.
                // Exceptions from the login call are only logged.
                LoginManager.getInstance().loginVerfiy(false, true, this.account, "", 12, "", this.verifyCode, 1, this.loginType);
            } catch (Exception e) {
                NeoLog.i("setToLogin", "neo sign is Exception:", e.getLocalizedMessage());
            }
        }

        // The dialog is dismissed whether the login ran, was skipped or threw. A null dialog is
        // allowed.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

    }
}
