/*
 * Runnable posted to the UI thread when the mobile-list request times out; like the failure and
 * error runnables, it passes the callback an empty string.
 */
package com.fenlevo.neosdk.module.bind;

import app.ui.Callback3;

public final class TimeoutCallbackRunnable implements Runnable {
    public final Callback3 callback;

    public TimeoutCallbackRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
