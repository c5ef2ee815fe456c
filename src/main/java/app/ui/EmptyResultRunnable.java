/*
 * Delivers an empty string to the stored Callback3 when run; the callback must be non-null.
 */
package app.ui;

public final class EmptyResultRunnable implements java.lang.Runnable {

    public final app.ui.Callback3 callback;

    public EmptyResultRunnable(app.ui.Callback3 callback3) {
        this.callback = callback3;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
