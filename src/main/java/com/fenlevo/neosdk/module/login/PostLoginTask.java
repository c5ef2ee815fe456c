/*
 * Runs after a successful login. For login types "5" and "6", when Play Games is available, it
 * binds the stored account and token through googlePcBind; a failure there is only printed, so the
 * rest still runs. It then shows the login URL with LoginSuccessCallback3 continuing the flow,
 * resumes payment, and makes up unfinished orders.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

import app.ui.SdkInitializer;

/**
 * 登录成功后处理
 */
public final class PostLoginTask implements Runnable {
    public final LoginManager loginManager;
    /**
     * Login data; LoginSuccessCallback3 passes it to MaintenanceDialog as JSON.
     */
    public final Map params;
    /**
     * Chooses between the auto-login notice and the success toast in LoginSuccessCallback3.
     */
    public final boolean autoLogin;

    public PostLoginTask(LoginManager loginManager, Map map, boolean autoLogin) {
        this.loginManager = loginManager;
        this.params = map;
        this.autoLogin = autoLogin;
    }

    @Override
    public final void run() {
        // The account is read outside the try using NeoManager's context; the token inside it
        // using LoginManager's activity.
        String account = (String) SaveUserInfo.getInstance().getUserInfo(NeoManager.getInstance().getContext()).get("account");
        try {
            String token = (String) SaveUserInfo.getInstance().getUserInfo(this.loginManager.act).get("accessToken");
            if(LoginManager.hasPlayGames() && ("5".equals(this.params.get("type")) || "6".equals(this.params.get("type")))){
                this.loginManager.googlePcBind(account,token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This always runs. Pay resume follows only when "pay" is transferred; unfinished orders
        // are made up when init's makeupOrder is on.
        SdkInitializer.getInstance().showLoginUrl(new LoginSuccessCallback3(this));
        if(NeoUtils.isTransfer("pay")){
            PayManager.getInstance().onResume();
        }
        PayManager.makeupOrderList(this.loginManager.act);
    }
}
