/*
 * Turns the outcome of a game-info refresh into the maintenance answer for MaintainCheckTask's
 * InMaintainCallBack. A failure is passed on unchanged as onError. A success becomes onSuccess
 * with a flag and the returned time. Every other InitCallBack event is ignored.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.List;

public final class GameInfoCallBack implements InitCallBack {
    public final MaintainCheckTask task;

    public GameInfoCallBack(MaintainCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onGameInfoFail(int code, String msg) {
        task.callBack.onError(code, msg);
    }

    @Override
    public final void onGameInfoSuccess(int status, long time) {
        long systemTime = NeoUtils.getTimes(false);
        // The flag is true when status is 0 or the returned time is later than
        // NeoUtils.getTimes(false). For example, status 1 with time 1000 against 900 gives true,
        // while status 1 with time 800 gives false. The time is passed through either way.
        if (status == 0 || time > systemTime) {
            task.callBack.onSuccess(true, time);
        } else {
            task.callBack.onSuccess(false, time);
        }
    }

    @Override
    public final void onInitSuccess(String channel) {

    }

    @Override
    public final void onInitError(String code, String msg) {

    }

    @Override
    public final void onclaimRewardSuccess() {

    }

    @Override
    public final void onLoginSuccess(String jsonStr) {

    }

    @Override
    public final void onLogoutSuccess() {

    }

    @Override
    public final void onPaySuccess() {

    }

    @Override
    public final void onPayFail(String errorCode, String errorMsg) {

    }

    @Override
    public final void onPayDone(String msg) {

    }

    @Override
    public final void onUpgradeSuccess() {

    }

    @Override
    public final void onGiftSuccess() {

    }

    @Override
    public final void onbindEmailSuccess() {

    }

    @Override
    public final void onProductSuccess(List momList) {

    }

    @Override
    public final void onProductFail(String reason, String errorMSG) {

    }
}
