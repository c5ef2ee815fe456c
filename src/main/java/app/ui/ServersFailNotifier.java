package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

/**
 * Delivers a failure code and message to a {@link ServersCallBack}.
 */
public final class ServersFailNotifier implements Runnable {
    public final ServersCallBack callback;
    public final int code;
    public final String message;

    /**
     * @param callback The servers callback to notify.
     * @param code The failure code.
     * @param message The failure message.
     */
    public ServersFailNotifier(ServersCallBack callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // The callback must be non-null, or run() throws a NullPointerException.
        callback.onServersListFail(code, message);
    }
}
