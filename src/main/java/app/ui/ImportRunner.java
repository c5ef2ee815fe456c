/*
 * Runs the presenter's utcCallback when executed, deferring that callback to wherever this
 * Runnable is posted.
 */
package app.ui;

public final class ImportRunner implements Runnable {

    public final ServerListPresenter holder;

    public ImportRunner(ServerListPresenter serverListDialog) {
        this.holder = serverListDialog;
    }

    public final void run() {
        this.holder.utcCallback.run();
    }
}
