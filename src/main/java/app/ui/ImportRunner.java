package app.ui;

public final class ImportRunner implements Runnable {

    public final ServerListDialog holder;

    public ImportRunner(ServerListDialog serverListDialog) {
        this.holder = serverListDialog;
    }

    /**
     * Runs whatever utcCallback the dialog holds at run time, not at construction.
     */
    public final void run() {
        this.holder.utcCallback.run();
    }
}
