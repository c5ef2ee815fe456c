/*
 * Dismisses the dialog reached through its owner chain when run, printing any exception instead of
 * throwing it.
 */
package app.ui;

public final class DialogDismissTask implements Runnable {
    public final UiThreadCallback2 owner;

    public DialogDismissTask(UiThreadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        try {
            owner.owner.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
