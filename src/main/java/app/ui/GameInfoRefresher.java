/*
 * Starts a background request for game information. refreshGameInfo records the caller's activity
 * and callback on this object, then hands the object itself to a GameInfoRequest that runs on a
 * sub-thread.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;

/**
 * 游戏信息刷新器
 * 在子线程中请求服务端游戏信息
 */
public final class GameInfoRefresher {

    public static GameInfoRefresher instance;

    public InitCallBack callback;
    public int retryCount;
    public Activity activity;
    public long lastRefreshTime;

    /**
     * 重新拉取游戏信息
     *
     * @param activity 当前Activity
     * @param callback 结果回调
     */
    public void refreshGameInfo(Activity activity, InitCallBack callback) {
        // Both fields are set before scheduling because the request is handed this object rather
        // than the values.
        this.callback = callback;
        this.activity = activity;
        try {
            NeoLog.s("gameInfoHttp", "android gameInfoHttp########", "");
            ThreadUtil.runInSubThread(new GameInfoRequest(this));

        } catch (Exception e) {
            // A failure to schedule the request is only logged, and the callback is not invoked.
            NeoLog.e("refreshGameInfo", "Exception:", e);
        }
    }
}
