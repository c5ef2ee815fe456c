/*
 * Passes a stored result code and message to Callback2.callback when run, so that the call can be
 * posted to another thread as a Runnable.
 */
package app.ui;

public final class StatusCallbackRunnable implements Runnable {
    // 回调监听
    public final Callback2 listener;

    //回调参数
    public final int code;
    public final String message;

    public StatusCallbackRunnable(Callback2 cbk, int ret, String msg) {
        this.listener = cbk;
        this.code = ret;
        this.message = msg;
    }

    @Override
    public final void run() {
        listener.callback(code, message);
    }
}
