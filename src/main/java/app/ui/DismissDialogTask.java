/*
 * Dismisses the host dialog of the given WebJsBridge each time it runs.
 */
package app.ui;

public final class DismissDialogTask implements java.lang.Runnable {
    public final app.ui.WebJsBridge _holder;

    public DismissDialogTask(app.ui.WebJsBridge webJsBridge) {
        this._holder = webJsBridge;
    }


    @Override
    public final void run() {
        this._holder.host.dismiss();
    }
}
