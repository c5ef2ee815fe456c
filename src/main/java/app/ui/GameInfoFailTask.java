/*
 * Runnable that reports a game-info failure code and message to the refresher's InitCallBack, and
 * does nothing when no callback is set.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class GameInfoFailTask implements Runnable {
    public final GameInfoRefresher refresher;
    public final int code;
    public final String str;

    public GameInfoFailTask(GameInfoRefresher gameInfoRefresher, int i, String str) {
        this.refresher = gameInfoRefresher;
        this.code = i;
        this.str = str;
    }

    @Override
    public final void run() {
        // The callback is read when the task runs, not when it is built, so a callback set or
        // cleared in between takes effect.
        InitCallBack callback = this.refresher.callback;
        if (callback != null) {
            callback.onGameInfoFail(this.code, this.str);
        }
    }
}
