/*
 * Runnable that passes its stored code to onSuccess on the callback held by the given
 * InviterListRunnable.
 */
package app.ui;

public final class SuccessCallbackRunner implements Runnable {
    public final InviterListRunnable callback;
    public final String code;

    public SuccessCallbackRunner(InviterListRunnable callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        this.callback.callback.onSuccess(this.code);
    }
}
