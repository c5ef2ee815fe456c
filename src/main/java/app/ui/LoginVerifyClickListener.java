/*
 * Click handler for a login verification dialog button. It records the click, then runs a token
 * login for the stored account and source unless a check blocks it. Finally it closes the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginVerifyClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String account;
    public final String token;
    public final String source;
    public final Dialog dialog;

    public LoginVerifyClickListener(Activity activity, String account, String token, String source, Dialog dialog) {
        this.activity = activity;
        this.account = account;
        this.token = token;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", 4, "reg");
        // The login is only attempted when the tosignLogin check returns false, and the dialog is
        // dismissed either way.
        if (!NeoUtils.onCheck("tosignLogin", activity, true)) {
            try {
                LoginManager.getInstance().loginVerfiy(false, true, account,
                        "", 12,
                        "", token,
                        1, source);
            } catch (Exception e) {
                // A failing login call is logged rather than rethrown, so the dismiss below still
                // runs.
                NeoLog.i("setToLogin", "neo sign is Exception:", e.getLocalizedMessage());
            }
        }
        // The dialog may be null, and then nothing is closed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
