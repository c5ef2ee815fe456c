/*
 * Hands a stored message to the GuideFetcher's callback when run, so the delivery can be posted to
 * another thread.
 */
package app.ui;

public final class CallbackTask4 implements Runnable {
    public final GuideFetcher holder;
    public final String message;

    public CallbackTask4(GuideFetcher fa1, String s) {
        this.holder = fa1;
        this.message = s;
    }

    @Override
    public void run() {
        holder.callback.callback(message);
    }
}
