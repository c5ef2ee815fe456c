/*
 * Runnable that starts a mobile-list fetch for the activity. It passes a non-null
 * SilentStringCallback because fetchMobileList posts the parse task only when a callback is given.
 */
package com.fenlevo.neosdk.module.bind;

import android.app.Activity;

public final class StartBindTask implements Runnable {
    public final Activity activity;
    public final MobileListManager manager;

    public StartBindTask(MobileListManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            manager.fetchMobileList(activity, new SilentStringCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
