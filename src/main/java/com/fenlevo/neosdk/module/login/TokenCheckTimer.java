/*
 * Self-rescheduling runnable that runs the token check and then posts itself again on the login
 * manager's handler. To stop the cycle, this runnable must be removed from that handler.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.ui.SdkInitManager;

/**
 * TokenCheckTimer（Token 校验轮询器）
 * - 周期性触发 checkToken
 * - 周期：SdkInitManager 配置的间隔 + 0~599 秒随机值
 * - 每次 run 计算下次轮询时间并重新调度
 */
public final class TokenCheckTimer implements Runnable{
    public final LoginManager loginManager ;

    public TokenCheckTimer(LoginManager loginManager) {
        this.loginManager = loginManager;
    }
    @Override
    public final void run() {
        // Adds 0 to 599 seconds of jitter. For example, a base of 1800 plus a random 250 gives
        // 2050 seconds, which is 2,050,000 ms.
        int RandomTime = loginManager.random.nextInt(600);
        NeoLog.i("checkToken RandomTime : " + RandomTime);
        int lastTime = SdkInitManager.getInstance().tokenCheckVersion+RandomTime;
        NeoLog.i("checkToken Timer last check "+lastTime+" time");
        // If checkToken throws, the repost below never runs and the cycle ends.
        loginManager.checkToken();
        // Multiplying by the long 1000L does the maths in long, so converting seconds to
        // milliseconds cannot overflow int.
        loginManager.handler.postDelayed(this, 1000L *lastTime);
    }
}
