/*
 * Calls Callback2 with code -1 and an empty message when run.
 */
package app.ui;

/**
 * 以 -1 和空消息执行回调
 */

public final class FailureCallbackRunnable implements Runnable {
    public final Callback2 callback;

    public FailureCallbackRunnable(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1,"");
    }
}
