/*
 * When run, passes the stored index and an empty string to the owner's callback, so the call can
 * be posted to another thread.
 */
package app.ui;

public final class CallbackRunnable3 implements Runnable {
    public final BindCodeRunnable owner;
    public final int index;

    public CallbackRunnable3(BindCodeRunnable owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        this.owner.callback.callback(this.index, "");
    }
}
