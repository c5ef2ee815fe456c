/*
 * Runnable that, when run, passes its stored error code and message to
 * NeoUtils.mTcallBack.onError.
 */
package com.fenlevo.neosdk.base;

public final class ErrorCallTask implements Runnable {

    public final int code;
    public final String message;

    public ErrorCallTask(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        NeoUtils.mTcallBack.onError(code, message);
    }
}
