/*
 * Checks whether the game is in maintenance. It refreshes game info through one shared
 * GameInfoRefresher and lets GameInfoCallBack turn the response into an answer for the stored
 * InMaintainCallBack.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.callback.InMaintainCallBack;

import app.ui.GameInfoRefresher;

public final class MaintainCheckTask implements Runnable {
    public final NeoManager manager;
    public final InMaintainCallBack callBack;

    public MaintainCheckTask(NeoManager manager, InMaintainCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        GameInfoRefresher refresher;
        // The refresher is created lazily under the class lock, so tasks that run at the same time
        // share one instance instead of each making their own.
        synchronized (GameInfoRefresher.class) {
            if (GameInfoRefresher.instance == null) {
                GameInfoRefresher.instance = new GameInfoRefresher();
            }
            refresher = GameInfoRefresher.instance;
        }
        refresher.refreshGameInfo(manager.act, new GameInfoCallBack(this));
    }
}
