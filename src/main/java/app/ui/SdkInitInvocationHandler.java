/*
 * Dynamic-proxy handler for an SDK initialization listener. A call to onSdkInitialized passes its
 * first argument's text to loader.showMessage, any other method is ignored, and every call returns
 * null.
 */
package app.ui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class SdkInitInvocationHandler implements InvocationHandler {
    public final MaxRewardedAdLoader loader;

    public SdkInitInvocationHandler(MaxRewardedAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object invoke(Object proxyObject, Method method, Object[] args) {
        if (method.getName().equals("onSdkInitialized")) {
            Object sdkConfiguration = args[0];
            loader.showMessage("AppLovinSdkReflection AppLovin SDK initialized with configuration: " + sdkConfiguration.toString());
        }
        return null;
    }
}
