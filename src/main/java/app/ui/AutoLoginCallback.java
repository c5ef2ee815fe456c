/*
 * Feeds a successful login result straight back into LoginManager's loginVerfiy with its username
 * and password; onFilure does nothing.
 */
package app.ui;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class AutoLoginCallback implements LoginResultCallback {

    @Override
    public void onSuccess(LoginData loginData) {
        LoginManager.getInstance().loginVerfiy(true,loginData.username,loginData.password,10,"","");
    }

    @Override
    public void onFilure(String response) {

    }
}
