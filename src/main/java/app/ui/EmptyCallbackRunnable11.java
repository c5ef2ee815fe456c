/*
 * When run, calls the target callback with an empty string, so the call can be posted to another
 * thread.
 */
package app.ui;

public final class EmptyCallbackRunnable11 implements Runnable {

    public final Callback3 target;

    public EmptyCallbackRunnable11(Callback3 target) {
        super();
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.callback("");
    }
}
