/*
 * Runnable that passes its stored code to the handler's callback, reading that callback field when
 * it runs, not when it is built.
 */
package app.ui;

public final class IntResultRunnable implements Runnable {
    public final OtpAvailabilityHandler holder;
    public final int code;

    public IntResultRunnable(OtpAvailabilityHandler handler, int code) {
        this.holder = handler;
        this.code = code;
    }

    @Override
    public final void run() {
        holder.callback.callback(code);
    }
}
