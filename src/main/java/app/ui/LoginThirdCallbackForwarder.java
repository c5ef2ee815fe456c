/*
 * Adapts a DataCallback to LoginThirdCallbackProxy, passing success data and failure messages
 * straight through.
 */
package app.ui;

import com.fenlevo.neosdk.module.proxy.login.LoginThirdCallbackProxy;

public final class LoginThirdCallbackForwarder implements LoginThirdCallbackProxy {
    public final DataCallback delegate;

    public LoginThirdCallbackForwarder(DataCallback dataCallback) {
        this.delegate = dataCallback;
    }

    @Override
    public final void onSuccess(BaseMenuItem baseData) {
        this.delegate.onSuccess(baseData);
    }

    @Override
    public final void onFailure(String str) {
        // Failures go to the delegate's onFilure method.
        this.delegate.onFilure(str);
    }

}
