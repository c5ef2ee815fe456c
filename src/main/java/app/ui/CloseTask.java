package app.ui;

/**
 * Runnable that tells the callBack of the DismissListener's owner that the view was closed.
 */
public final class CloseTask implements Runnable {
    public final DismissListener owner;

    public CloseTask(DismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // callBack must be set by the time this runs.
        owner.owner.callBack.onClose();
    }
}
