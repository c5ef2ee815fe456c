/*
 * Static helpers that deliver third-party login results as a BaseMenuItem carrying the given
 * strings or id. Each result goes either to the callback held by the ThirdLoginManager singleton
 * or to a LoginThirdCallbackProxy supplied by the caller.
 */
package com.fenlevo.neosdk.module.proxy.login;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

import app.ui.EmptyDelegate;
import app.ui.BaseMenuItem;
import app.ui.OAuthUserData;

public class NeoProxyLoginCall {

    public static void onVKSuccess(String subtitle, String title, String type) {
        BaseMenuItem oAuthUser = new EmptyDelegate();
        oAuthUser.subtitle = subtitle;
        oAuthUser.title = title;
        try {
            oAuthUser.type = type;
        }catch (Exception e){
        }
        ThirdLoginManager.getInstance().getLoginThirdCallback().onSuccess(oAuthUser);
    }

    /**
     * Unlike onKaKaoSuccess, there is no null check, so callbackProxy must be non-null.
     */
    public static void onVKSuccessCall(String subtitle, String title, String type, LoginThirdCallbackProxy callbackProxy) {
        BaseMenuItem oAuthUser = new EmptyDelegate();
        oAuthUser.subtitle = subtitle;
        oAuthUser.title = title;
        try {
            oAuthUser.type = type;
        }catch (Exception e){
        }
        callbackProxy.onSuccess(oAuthUser);
    }


    public static void onVKFailure(String msg) {
        ThirdLoginManager.getInstance().getLoginThirdCallback().onFilure(msg);
    }

    public static void onVKFailureCall(String msg,LoginThirdCallbackProxy callbackProxy) {
        callbackProxy.onFailure(msg);
    }

    
    /**
     * The id becomes the item's title through String.valueOf, so a null Long yields the text
     * "null". A null callback drops the result without notice.
     */
    public static void onKaKaoSuccess(Long id, LoginThirdCallbackProxy callbackProxy) {
        BaseMenuItem oAuthUser = new OAuthUserData();
        oAuthUser.title = String.valueOf(id);
        if (callbackProxy != null){
            callbackProxy.onSuccess(oAuthUser);
        }
    }

}
