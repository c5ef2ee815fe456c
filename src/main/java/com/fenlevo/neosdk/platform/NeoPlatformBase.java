/*
 * Defines what a platform implementation must provide to be loaded by NeoPlatform. Abstract
 * methods cover SDK initialisation, login, payment, account actions, product queries, and Android
 * application and activity lifecycle hooks. Overridable defaults cover the rest: the capability
 * queries report true, deepLink does nothing and otherFun only logs. A subclass overrides these
 * defaults only to change that behaviour.
 */
package com.fenlevo.neosdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;

import java.util.ArrayList;
import java.util.Map;

    /**
     * Subclasses also need a static no-argument getInstance, because NeoPlatform finds and calls
     * that method by reflection.
     */
    public abstract class NeoPlatformBase  {

    /**
     * 初始化SDK
     */
    public abstract void  initSDK(Activity activity, InitCallBack initCallBack) ;


    /**
     * 打开登陆面板
     */
    public abstract void openLoginView(Activity activity);

    /**
     * 支付
     *
     * @param payparam payparam
     * @param orderid  orderNumber
     */
    public abstract void pay(Map<String, String> payparam, GameData gameRole, String orderid);


    /**
     * 登陆
     */
    public abstract void login();


    /**
     * 登陆成功
     */

    public abstract void loginSuccess();

    /**
     * 升级回调
     */
    public abstract void levelUp(GameData dataRole, String msg1, String msg2);

    /**
     * 退出登陆
     */
    public abstract void logout();

    /**
     * 打开客服
     */
    public abstract void openSupport();

    /**
     * 切换账号
     */
    public abstract void switchAccout();

    /**
     * application oncreate 回调
     */
    public abstract void applicitiononCreate(Application applic);

    /**
     * attachBaseContext 回调
     */
    public abstract void attachBaseContext(Context base);

    /** onActivityResult 回调
     *
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * onConfigurationChanged 回调
     */
    public abstract void onConfigurationChanged(Application context, Configuration newConfig);


    /**
     * 获取商品列表
     */
    public abstract void getProductList(ArrayList<String> list);


    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Every capability query here reports support by default, and a subclass returns false to hide
     * a feature. Through NeoPlatform the answer is false anyway while no implementation is loaded.
     */
    public boolean hasShare() {
        return true;
    };

    public boolean hasSupport() {
        return true;
    };

    public boolean hasNeoCoins() {
        return true;
    };

    public boolean hasBindEmail() {
        return true;
    };

    public boolean hasUpgrade() {
        return true;
    };

    public boolean hasUserRating() {
        return true;
    };

    public boolean hasUserCenter() {
        return true;
    };

    /**
     * Empty default, so a deep-link intent is ignored unless a subclass overrides this method.
     */
    public void deepLink(Intent intent){


    };



    /**
     * Fallback for extra actions: it writes the action code to the log and leaves the callback map
     * untouched.
     */
    public  void otherFun(int i, Map<String, Object> callback){
        NeoLog.s("otherFun","NeoPlatformBase otherFun type:",String.valueOf(i));
    };


}
