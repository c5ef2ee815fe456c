/*
 * Runnable that, when run, forwards its stored error code and message to onServersListFail on the
 * callBack held by the given ServersListCallback.
 */
package app.ui;

public final class ServerListFailTask implements Runnable {
    public final ServersListCallback owner;
    public final int errorCode;
    public final String errorMessage;

    public ServerListFailTask(ServersListCallback callback, int code, String msg) {
        this.owner = callback;
        this.errorCode = code;
        this.errorMessage = msg;
    }

    @Override
    public void run() {
        owner.callBack.onServersListFail(errorCode, errorMessage);
    }
}
