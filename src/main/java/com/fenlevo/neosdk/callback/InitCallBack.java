/*
 * Single sink through which the SDK reports init, login, payment, product and account reward
 * results to the game.
 */
package com.fenlevo.neosdk.callback;

import java.util.List;

/**
 * The game's main callback: init, login, logout, pay, product and account events.
 */
public interface InitCallBack {
    void onInitSuccess(String data);

    /**
     * Init, pay and product errors give the code as text, while onGameInfoFail gives it as an int.
     */
    void onInitError(String code, String msg);

    void onLoginSuccess(String jsonStr);

    void onLogoutSuccess();

    void onPaySuccess();

    void onPayFail(String errorCode, String errorMsg);

    void onPayDone(String msg);

    void onProductSuccess(List<String> productList);

    void onProductFail(String errorCode, String errorMsg);

    void onGameInfoSuccess(int status, long time);

    void onGameInfoFail(int code, String msg);

    void onclaimRewardSuccess();

    void onUpgradeSuccess();

    void onGiftSuccess();

    void onbindEmailSuccess();
}
