/*
 * Receives the result of a third-party login. A failure reports loginFail with the error message
 * and closes the progress dialog. A success sends the item's title to LoginManager.loginVerfiy. If
 * that call throws, the exception is logged, reported as a login failure, and the progress dialog
 * is closed.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class FacebookLoginCallback4 implements DataCallback {
    public final void onFilure(String errorMessage) {
        LoginManager.getInstance().loginFail("facebook login onFilure:" + errorMessage);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    public final void onSuccess(BaseMenuItem baseMenuItem) {
        NeoLog.i("facebookLogin OAuthUser:" + baseMenuItem.title);
        try {
            // The title field is used as the account value, with flag true and type 1.
            LoginManager.getInstance().loginVerfiy(true, baseMenuItem.title, "", 1, "", "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("fb user is Exception:"));
            LoginManager.getInstance().loginFail("fb user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
