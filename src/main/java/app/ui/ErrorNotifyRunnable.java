/*
 * Keeps an error code and message and, when run, passes them to onError of the callback reached
 * through the VipLevelFetcher's checker.
 */
package app.ui;

public final class ErrorNotifyRunnable implements Runnable {
    public final VipLevelFetcher owner;

    public final int code;

    public final String message;


    public ErrorNotifyRunnable(VipLevelFetcher vFetcher, int i, String s) {

        this.owner = vFetcher;

        this.code = i;

        this.message = s;

    }


    @Override
    public final void run() {

        this.owner.checker.callback.onError(this.code, this.message);

    }

}
