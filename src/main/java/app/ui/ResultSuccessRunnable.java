/*
 * Runnable that calls the held Callback2 with its stored code and the fixed message "success".
 */
package app.ui;

public final class ResultSuccessRunnable implements Runnable {
    public final Callback2 target;
    public final int code;

    public ResultSuccessRunnable(Callback2 callback, int code) {
        this.target = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        target.callback(code, "success");
    }
}
