/*
 * A Runnable that dismisses the owning CloseWindowBridge's webHost when it is executed.
 */
package app.ui;

public final class DismissDialogTask2 implements Runnable {
    public final CloseWindowBridge owner;

    public DismissDialogTask2(CloseWindowBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.webHost.dismiss();
    }
}
