/*
 * Runnable that parses the status and maintain_time entries of a game-info map into its owner's
 * retryCount and lastRefreshTime fields. It reports both values through the owner's callback when
 * one is set, then copies the two raw values into the initializer's initData map.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.Map;

public final class GameInfoUpdateTask implements Runnable {

    public final GameInfoRefresher owner;
    public final Map gameInfo;

    public GameInfoUpdateTask(GameInfoRefresher feature, Map map) {
        this.owner = feature;
        this.gameInfo = map;
    }

    @Override
    public void run() {
        // A missing key or a non-numeric value is only logged. A failure while parsing status
        // stops the run before initData is touched.
        try {
            owner.retryCount = Integer.parseInt(gameInfo.get("status").toString());
            owner.lastRefreshTime = Long.parseLong(gameInfo.get("maintain_time").toString());
            InitCallBack callback = owner.callback;
            if (null != callback) {
                callback.onGameInfoSuccess(owner.retryCount, owner.lastRefreshTime);
            }
            SdkInitializer.getInstance().initData.put("status", gameInfo.get("status"));
            SdkInitializer.getInstance().initData.put("maintain_time", gameInfo.get("maintain_time"));
        } catch (Exception e) {
            NeoLog.e("gameInfoSucess", "gameInfoSucess Exception:", e);
        }
    }

}
