/*
 * Forwards third-party login results from the proxy interface to a DataCallback, passing failure
 * codes and success items through unchanged.
 */
package app.ui;

import com.fenlevo.neosdk.module.proxy.login.LoginThirdCallbackProxy;

public final class LoginThirdCallbackAdapter implements LoginThirdCallbackProxy {
    public final DataCallback callback;

    public LoginThirdCallbackAdapter(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(String code) {
        callback.onFilure(code);
    }

    @Override
    public final void onSuccess(BaseMenuItem item) {
        callback.onSuccess(item);
    }
}
