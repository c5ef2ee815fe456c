/*
 * A Runnable that runs the owning ServerListPresenter's utcCallback, reading that field only when
 * run is called.
 */
package app.ui;

public final class DelegatingRunnable implements Runnable {
    public final ServerListPresenter owner;

    public DelegatingRunnable(ServerListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.utcCallback.run();
    }
}
