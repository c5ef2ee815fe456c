/*
 * Runnable posted to the UI thread when fetching the mobile list throws an exception; it passes
 * the callback an empty string.
 */
package com.fenlevo.neosdk.module.bind;

import app.ui.Callback3;

public final class ErrorCallbackRunnable implements Runnable {
    public final Callback3 callback;

    public ErrorCallbackRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
