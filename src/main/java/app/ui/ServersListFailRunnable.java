/*
 * When run, hands a server list failure, with its error code and message, to the owner's callback;
 * the thread is whichever one runs it.
 */
package app.ui;

public final class ServersListFailRunnable implements Runnable {
    public final ServersListCallback owner;
    public final int errorCode;
    public final String message;

    public ServersListFailRunnable(ServersListCallback owner, int errorCode, String message) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.callback.onServersListFail(this.errorCode, this.message);
    }
}
