/*
 * Calls Callback3.callback with a stored string when run, so the call can be queued as a Runnable.
 */
package app.ui;

/**
 * 执行回调runnable
 */

public final class CallbackRunnable9 implements Runnable{
    public final Callback3 callback;
    public final String value;

    public CallbackRunnable9(Callback3 callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.callback(value);
    }
}
