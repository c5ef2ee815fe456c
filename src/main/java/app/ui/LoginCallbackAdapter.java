/*
 * Bridges the login proxy to a DataCallback: failures go to onFilure with the same message, and
 * successes go to onSuccess with the same result object.
 */
package app.ui;

import com.fenlevo.neosdk.module.proxy.login.LoginThirdCallbackProxy;

public final class LoginCallbackAdapter implements LoginThirdCallbackProxy {
    public final DataCallback delegate;

    public LoginCallbackAdapter(DataCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(String error) {
        this.delegate.onFilure(error);
    }

    @Override
    public final void onSuccess(BaseMenuItem result) {
        this.delegate.onSuccess(result);
    }
}
