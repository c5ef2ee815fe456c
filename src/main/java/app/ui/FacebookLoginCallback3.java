/*
 * Receives the result of a Facebook sign-in and passes it to the login manager: a failure is
 * reported and closes the progress dialog, while a success sends the user's title to loginVerfiy.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class FacebookLoginCallback3 implements DataCallback {
    public FacebookLoginCallback3() {
    }

    @Override // app.ui.DataCallback
    public final void onFilure(String errorMsg) {
        // The prefix tells the login manager's failure text which sign-in path failed.
        LoginManager.getInstance().loginFail("facebook login onFilure:" + errorMsg);
        ProgressUtil.getInstance().closeProgressDialog();
    }

    @Override // app.ui.DataCallback
    public final void onSuccess(BaseMenuItem fbUserInfo) {
        // The title field carries the value passed to loginVerfiy. Exceptions are logged and
        // reported as a login failure.
        NeoLog.i("facebookLogin OAuthUser:" + fbUserInfo.title);
        try {
            // On a normal return this method leaves the progress dialog open; only the failure and
            // exception paths close it.
            LoginManager.getInstance().loginVerfiy(true, fbUserInfo.title, "", 1, "", "");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("fb user is Exception:"));
            LoginManager.getInstance().loginFail("fb user is Exception:" + e.getMessage());
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
