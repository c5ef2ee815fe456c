/*
 * Runnable posted to the UI thread when the mobile-list reply carries a nonzero code; it passes
 * the callback an empty string.
 */
package com.fenlevo.neosdk.module.bind;

import app.ui.Callback3;

public final class FailCallbackRunnable implements Runnable {
    public final Callback3 callback;

    public FailCallbackRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
