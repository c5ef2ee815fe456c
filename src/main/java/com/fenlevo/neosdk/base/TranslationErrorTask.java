/*
 * When run, reports a fixed configuration error with code -1 to a TranslationCallBack, so the call
 * can be posted as a Runnable.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.callback.TranslationCallBack;

public final class TranslationErrorTask implements Runnable {
    public final TranslationCallBack callback;

    public TranslationErrorTask(TranslationCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onError(-1, "Configuration information is wrong!");
    }
}
