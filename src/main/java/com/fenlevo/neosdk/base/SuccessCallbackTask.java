/*
 * When run, passes the stored result to NeoUtils.mTcallBack.onSuccess, so that static callback
 * must be set first.
 */
package com.fenlevo.neosdk.base;

public final class SuccessCallbackTask implements Runnable {
    public final String result;

    public SuccessCallbackTask(String result) {
        this.result = result;
    }

    @Override
    public final void run() {
        NeoUtils.mTcallBack.onSuccess(result);
    }
}
