/*
 * Takes a Facebook login result and forwards it to LoginManager. Failure reports loginFail and
 * closes the progress dialog. Success logs the OAuth user from the menu item's title and starts
 * login verification with it.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class FacebookLoginCallback5 implements DataCallback {
    @Override
    public final void onFilure(String str) {
        // The failure text is prefixed so the reported reason names its source.
        LoginManager.getInstance().loginFail("facebook login onFilure:" + str);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override
    public final void onSuccess(BaseMenuItem baseMenuItem) {
        NeoLog.i("facebookLogin OAuthUser:" + baseMenuItem.title);
        // The OAuth user in the title is passed on. Exceptions here are logged and
        // reported as a login failure.
        try {
            LoginManager.getInstance().loginVerfiy(true, baseMenuItem.title, "", 1, "", "");
        } catch (Exception e) {
            // The same prefixed message is logged and reported, and the progress dialog is closed
            // as on the onFilure path.
            NeoLog.e("fb user is Exception:", e);
            LoginManager.getInstance().loginFail("fb user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
