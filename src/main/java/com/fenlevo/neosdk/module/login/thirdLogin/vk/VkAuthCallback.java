/*
 * Receives the VK ID authorization result and finishes the launching activity. A token is packed
 * into a VkUser and passed to the login callback's onSuccess, and a failure description is passed
 * to onFilure.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.vk;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.vk.id.AccessToken;
import com.vk.id.VKIDAuthFail;
import com.vk.id.auth.AuthCodeData;
import com.vk.id.auth.VKIDAuthCallback;

import app.ui.BaseMenuItem;
import app.ui.VkUser;

public final class VkAuthCallback implements VKIDAuthCallback {

    public final VKLoginActivity activity;

    public VkAuthCallback(final VKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuth(final AccessToken accessToken) {
        NeoLog.i("VK onSuccess:" + accessToken.getUserID());
        // title holds the user ID as text, subtitle the access token, and type the email.
        BaseMenuItem e = new VkUser();
        e.subtitle = accessToken.getToken();
        e.title = String.valueOf(accessToken.getUserID());
        // If reading the email throws, type is left unset and the login still succeeds.
        try {
            e.type = String.valueOf(accessToken.getUserData().getEmail());
        } catch (Exception ignored) {
        }
        ThirdLoginManager.getInstance().getLoginThirdCallback().onSuccess(e);
        activity.finish();
    }

    @Override
    public final void onAuthCode(final AuthCodeData data, final boolean silent) {
        NeoLog.i("VK onAuthCode" + data.toString());
    }

    @Override
    public final void onFail(final VKIDAuthFail error) {
        NeoLog.i("VK onFail" + error.getDescription());
        ThirdLoginManager.getInstance().getLoginThirdCallback().onFilure(error.getDescription());
        activity.finish();
    }
}
