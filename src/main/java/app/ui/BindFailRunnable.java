/*
 * Holds an IBind listener with a failure code and message, and delivers them to onFail later, on
 * whatever thread runs this Runnable.
 */
package app.ui;

import com.fenlevo.neosdk.callback.IBind;

public final class BindFailRunnable implements Runnable {
    public final IBind listener;
    public final int code;
    public final String message;

    public BindFailRunnable(IBind listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onFail(code, message);
    }

}
