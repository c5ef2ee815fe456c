/*
 * Runnable that calls the held callback with an empty string every time it runs.
 */
package app.ui;

public final class EmptyCallbackDispatcher implements Runnable {


    public final Callback3 callback;

    public EmptyCallbackDispatcher(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
