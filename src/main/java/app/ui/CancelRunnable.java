package app.ui;

public final class CancelRunnable implements Runnable {
    public final FacebookShareCallback owner;

    public CancelRunnable(FacebookShareCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Forwards a cancelled share to the share callback two owners up.
        this.owner.owner.shareCallback.onCanel();
    }
}
