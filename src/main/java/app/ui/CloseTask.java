package app.ui;

/**
 * Runnable that forwards to the closeListener of the DismissListener's owner.
 */
public final class CloseTask implements Runnable {
    public final DismissListener owner;

    public CloseTask(DismissListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // closeListener must be set by the time this runs.
        owner.owner.closeListener.onClose();
    }
}
