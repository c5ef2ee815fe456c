/*
 * Invokes the wrapped callback with an empty string, so a blank result can be posted as a task.
 */
package app.ui;

public final class EmptyCallbackRunnable implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackRunnable(Callback3 c) {
        callback = c;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
