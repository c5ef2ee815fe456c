package com.fenlevo.neosdk.module.login.thirdLogin.vk;

import android.app.Activity;
import android.content.Intent;

import com.fenlevo.neosdk.module.proxy.login.LoginThirdCallbackProxy;
import com.vk.id.VKID;

/**
 * The VK ID login that VkLoginReflector reaches by name. Login opens VKLoginActivity, which
 * authorizes with VK ID and hands the user to ThirdLoginManager's login callback.
 */
public final class VkLoginImpl {
    private static VkLoginImpl instance;

    public static synchronized VkLoginImpl getInstance() {
        if (instance == null) {
            instance = new VkLoginImpl();
        }
        return instance;
    }

    public void init(Activity activity) {
        VKID.Companion.init(activity);
    }

    /** VK ID keeps no session of its own here, so there is nothing to end. */
    public void logout() {
    }

    public void login(Activity activity, LoginThirdCallbackProxy callback) {
        activity.startActivity(new Intent(activity, VKLoginActivity.class));
    }

    /** A live VK session signs in again at once; VKLoginActivity reports the user as a login does. */
    public void checkLogin(Activity activity, LoginThirdCallbackProxy callback) {
        login(activity, callback);
    }
}
