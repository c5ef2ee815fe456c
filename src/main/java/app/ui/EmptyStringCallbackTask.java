/*
 * When run, passes an empty string to the callback given at construction; a null callback throws
 * NullPointerException.
 */
package app.ui;

public final class EmptyStringCallbackTask implements Runnable {
    public final Callback3 callback;

    public EmptyStringCallbackTask(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
