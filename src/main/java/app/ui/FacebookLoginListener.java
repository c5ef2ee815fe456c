/*
 * Starts Facebook login on click: unless the fb check blocks it, it opens a progress dialog on the
 * host activity, records the login-method click, then hands off to the third-party login manager.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class FacebookLoginListener implements View.OnClickListener {
    public final SupportPage host;

    public FacebookLoginListener(SupportPage host) {
        this.host = host;
    }

    public final void onClick(View v) {
        // When onCheck returns true, nothing below runs, so no progress dialog is opened.
        if (!NeoUtils.onCheck("fb", host.activity, true)) {
            ProgressUtil.getInstance().openProgressDialog(host.activity);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 5, "fb");
            ThirdLoginManager.getInstance().facebookLogin(host.activity, new FacebookLoginCallback());
        }
    }
}
