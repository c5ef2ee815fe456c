/*
 * Runnable that delivers an empty string to its callback when run.
 */
package app.ui;

public final class EmptyResultTask implements Runnable {
    public final Callback3 callback;

    public EmptyResultTask(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
