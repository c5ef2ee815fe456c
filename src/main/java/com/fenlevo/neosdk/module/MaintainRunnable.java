/*
 * Starts a maintenance check on the manager's activity with a GameInfoCallBack that holds this
 * runnable, and through it the callBack.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.callback.InMaintainCallBack;

import app.ui.MaintenanceChecker;

public final class MaintainRunnable implements Runnable {
    public final NeoManager manager;
    public final InMaintainCallBack callBack;

    public MaintainRunnable(NeoManager manager, InMaintainCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        MaintenanceChecker checker;
        // Creating the shared checker is locked on the class, so two threads running this at once
        // get the same instance.
        synchronized (MaintenanceChecker.class) {
            if (MaintenanceChecker.instance == null) {
                MaintenanceChecker.instance = new MaintenanceChecker();
            }
            checker = MaintenanceChecker.instance;
        }

        GameInfoCallBack gameInfoCallBack = new GameInfoCallBack(this);
        checker.check(this.manager.act, gameInfoCallBack);
    }
}
