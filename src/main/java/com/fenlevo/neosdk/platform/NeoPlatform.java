/*
 * Forwards SDK calls from the game to one platform implementation chosen at runtime. getInstance
 * keeps a single facade object and, on every call, runs platformInit. platformInit reads a class
 * name from the "platform" key of NeoManager's platform JSON, calls that class's static
 * getInstance by reflection, and stores the result as the shared static delegate. Each public
 * method then passes its arguments to that delegate unchanged. While no delegate is loaded, the
 * methods do nothing (the has* queries return false), so the facade must be fetched through
 * getInstance before the forwarding methods can reach an implementation.
 */
package com.fenlevo.neosdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class NeoPlatform {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static NeoPlatform platform;

    private NeoPlatform() {

    }

    public static NeoPlatform getInstance() {
        if (platform == null) {
            platform = new NeoPlatform();
        }
        // platformInit runs on every call, not only the first, so the delegate is looked up and
        // reassigned each time the facade is fetched.
        NeoPlatform.platformInit();
        return platform;
    }

    /**
     * Delegate shared by all forwarding methods. It stays null until platformInit succeeds, and it
     * keeps its previous value when a later attempt fails.
     */
    private static NeoPlatformBase neoBase;

    public static void platformInit() {
        try {
            // The configured value must be a fully qualified class name. A missing key, an unknown
            // class or any error below lands in the catch block.
            Class cla = Class.forName(NeoManager.getInstance().getPlatJson().getString("platform"));

            // getDeclaredMethod finds only methods declared on that class itself, and invoke with
            // a null receiver works only for a static method. The class must therefore declare its
            // own static no-argument getInstance.
            Method method = cla.getDeclaredMethod("getInstance");
            Object obj = method.invoke(null);
            // The cast fails unless the returned object extends NeoPlatformBase. Assignment is the
            // last step, so a failure anywhere leaves neoBase untouched.
            neoBase = (NeoPlatformBase) obj;

        } catch (Exception e) {
            // Errors are only printed, so the caller gets no signal and the forwarding methods
            // keep ignoring calls.
            e.printStackTrace();
        }

    }

    /**
     * 登陆
     */
    public void login() {
        // Like every forwarding method below, the call is dropped when no delegate is loaded. A
        // login issued before a successful platformInit therefore has no effect.
        if (neoBase != null) {
            neoBase.login();
        }
    }


    /**
     * 登陆成功
     */

    public void loginSuccess() {
        if (neoBase != null) {
            neoBase.loginSuccess();
        }
    }

    /**
     * 打开登陆面板
     */
    public void openLoginView(Activity activity) {
        if (neoBase != null) {
            neoBase.openLoginView(activity);
        }
    }


    /**
     * 支付
     *
     * @param payparam payparam
     * @param orderid  orderNumber
     */
    public void pay(Map<String, String> payparam, GameData gameRole, String orderid) {
        if (neoBase != null) {
            neoBase.pay(payparam, gameRole, orderid);
        }
    }

    /**
     * application oncreate 回调
     */
    public void applicitiononCreate(Application applic) {
        if (neoBase != null) {
            neoBase.applicitiononCreate(applic);
        }
    }

    /**
     * onActivityResult 回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (neoBase != null) {
            neoBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * application attachBaseContext 回调
     */
    public void attachBaseContext(Context base) {
        if (neoBase != null) {
            neoBase.attachBaseContext(base);
        }
    }

    /**
     * onConfigurationChanged 回调
     */
    public void onConfigurationChanged(Application context, Configuration newConfig) {
        if (neoBase != null) {
            neoBase.onConfigurationChanged(context, newConfig);
        }
    }

    /**
     * deepLink 回调
     */
    public void deepLink(Intent intent) {
        if (neoBase != null) {
            neoBase.deepLink(intent);
        }
    }


    /**
     * 初始化SDK
     */
    public void initSDK(Activity activity, InitCallBack initCallBack) {
        if (neoBase != null) {
            neoBase.initSDK(activity, initCallBack);
        }
    }

    /**
     * 升级回调
     */
    public void levelUp(GameData dataRole, String msg1, String msg2) {
        if (neoBase != null) {
            neoBase.levelUp(dataRole, msg1, msg2);
        }
    }


    /**
     * 获取商品列表
     */
    public void getProductList(ArrayList<String> list) {
        if (neoBase != null) {
            neoBase.getProductList(list);
        }
    }


    /**
     * 退出登陆
     */
    public void logout() {
        if (neoBase != null) {
            neoBase.logout();
        }
    }

    /**
     * 打开客服
     */
    public void openSupport() {
        if (neoBase != null) {
            neoBase.openSupport();
        }
    }

    /**
     * 切换账号
     */
    public void switchAccout() {
        if (neoBase != null) {
            neoBase.switchAccout();
        }
    }


    /**
     * The has* queries return false while no implementation is loaded.
     */
    public boolean hasShare() {
        return neoBase != null && neoBase.hasShare();
    }

    public boolean hasSupport() {
        return neoBase != null && neoBase.hasSupport();
    }

    public boolean hasNeoCoins() {
        return neoBase != null && neoBase.hasNeoCoins();
    }

    public boolean hasBindEmail() {
        return neoBase != null && neoBase.hasBindEmail();
    }


    public boolean hasUpgrade() {
        return neoBase != null && neoBase.hasUpgrade();
    }

    public boolean hasUserRating() {
        return neoBase != null && neoBase.hasUserRating();
    }

    public boolean hasUserCenter() {
        return neoBase != null && neoBase.hasUserCenter();
    }


    public void onResume() {
        if (neoBase != null) {
            neoBase.onResume();
        }
    }

    public void onDestroy() {
        if (neoBase != null) {
            neoBase.onDestroy();
        }
    }

    public void onPause() {
        if (neoBase != null) {
            neoBase.onPause();
        }
    }


    /**
     * The integer selects an action understood by the loaded implementation. The base class only
     * logs it, so an implementation that does not override otherFun ignores the request.
     */
    public void otherFun(int i, Map<String, Object> callback) {
        if (neoBase != null) {
            neoBase.otherFun(i, callback);
        }
    }

}
