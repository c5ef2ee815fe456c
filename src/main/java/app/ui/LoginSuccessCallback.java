/*
 * On success, starts login verification with the item's title and subtitle and mode 10; a failure
 * is ignored.
 */
package app.ui;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginSuccessCallback implements DataCallback {

    @Override
    public final void onSuccess(BaseMenuItem obj) {
        LoginManager.getInstance().loginVerfiy(true, obj.title, obj.subtitle, 10, "", "");
    }

    @Override
    public final void onFilure(String msg) {

    }
}
