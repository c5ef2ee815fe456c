/*
 * On success, forwards the login data's account id and session token to LoginManager verification;
 * failure messages are ignored.
 */
package app.ui;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginCallbackImpl
implements LoginResultCallback {
    @Override
    public final void onSuccess(LoginData data) {
        LoginManager.getInstance().loginVerfiy(true, data.accountId, data.sessionToken, 10, "", "");
    }

    @Override
    public final void onFilure(String str) {
    }
}
