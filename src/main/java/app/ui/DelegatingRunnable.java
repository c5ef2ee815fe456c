package app.ui;

/**
 * Runs the owner's utcCallback, read when run rather than at construction.
 */
public final class DelegatingRunnable implements Runnable {
    public final ServerListDialog owner;

    public DelegatingRunnable(ServerListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.utcCallback.run();
    }
}
