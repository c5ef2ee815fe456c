/*
 * On success, starts a login verification with the item's title and subtitle and the value 10.
 * Failures are ignored.
 */
package app.ui;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginCallback2 implements DataCallback {

    @Override
    public final void onSuccess(BaseMenuItem data) {
        LoginManager.getInstance().loginVerfiy(true, data.title, data.subtitle, 10, "", "");

    }

    @Override
    public final void onFilure(String msg) {
    }
}
