/*
 * Calls the optional VK login implementation through reflection, so the SDK runs whether or not
 * that class is present. The constructor looks up the implementation's singleton and its init,
 * login and checkLogin methods once, and sets isAvailable only if every lookup succeeds. Each
 * public method checks that flag before invoking anything. login and checkLogin wrap the
 * DataCallback in forwarding adapters and report unavailability or invoke failures through
 * onFilure, while init only logs.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.proxy.login.LoginThirdCallbackProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class VkLoginReflector {
    public static VkLoginReflector instance;
    public boolean isAvailable = false;
    /**
     * The object returned by the implementation's static getInstance; every invoke below uses it
     * as the receiver.
     */
    public Object vkLoginImplInstance;
    public Method initMethod;
    public Method loginMethod;
    public Method checkLoginMethod;

    public VkLoginReflector() {
        try {
            Class<?> vkLoginImplClass = Class.forName("com.fenlevo.neosdk.module.login.thirdLogin.vk.VkLoginImpl");
            Method getInstanceMethod = vkLoginImplClass.getMethod("getInstance");
            vkLoginImplInstance = getInstanceMethod.invoke(null);

            initMethod = vkLoginImplClass.getMethod("init", Activity.class);
            // only verifies that logout exists
            vkLoginImplClass.getMethod("logout");
            loginMethod = vkLoginImplClass.getMethod("login", Activity.class, LoginThirdCallbackProxy.class);
            checkLoginMethod = vkLoginImplClass.getMethod("checkLogin", Activity.class, LoginThirdCallbackProxy.class);

            // Reached only when every lookup succeeded. Any caught exception leaves isAvailable
            // false, even if some Method fields were already set.
            isAvailable = true;
            NeoLog.d("VkManager loaded successfully via reflection");
        } catch (ClassNotFoundException e) {
            NeoLog.w("VkManager class not found, VK login feature is disabled");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("VkManagerFailed to initialize VkLoginImpl via reflection: " + e.getMessage());
        }
    }

    public final void init(Activity activity) {
        if (!isAvailable) {
            NeoLog.d("VkManagerinit: VK library not available");
            return;
        }
        try {
            initMethod.invoke(vkLoginImplInstance, activity);
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("VkManagerFailed to call init: " + e.getMessage());
        }
    }

    public final void login(Activity activity, DataCallback callback) {
        if (!isAvailable) {
            NeoLog.d("VkManagerlogin: VK library not available");
            callback.onFilure("login: VK library not available");
            return;
        }
        try {
            // LoginThirdCallbackForwarder adapts the DataCallback to the proxy type. An exception
            // thrown inside the VK login arrives as InvocationTargetException and is reported as a
            // failure.
            loginMethod.invoke(vkLoginImplInstance, activity, new LoginThirdCallbackForwarder(callback));
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("VkManagerFailed to call login: " + e.getMessage());
            callback.onFilure("Failed to call login: " + e.getMessage());
        }
    }

    public final void checkLogin(DataCallback callback) {
        if (!isAvailable) {
            NeoLog.d("VkManagercheckLogin: VK library not available");
            callback.onFilure("checkLogin: VK library not available");
            return;
        }
        try {
            // Unlike login, this takes the activity from NeoManager rather than from the caller,
            // and wraps the callback in LoginCallbackAdapter.
            checkLoginMethod.invoke(vkLoginImplInstance, NeoManager.getInstance().getAct(), new LoginCallbackAdapter(callback));
        } catch (IllegalAccessException | InvocationTargetException e) {
            NeoLog.e("VkManagerFailed to call checkLogin: " + e.getMessage());
            callback.onFilure("Failed to call checkLogin: " + e.getMessage());
        }
    }
}
