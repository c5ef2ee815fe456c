/*
 * Stops both arrow animations on the scroll host and then dismisses the holder's dialog, ignoring
 * any exception.
 */
package app.ui;

public final class DismissTask implements Runnable {

    public final DismissDialogClickListener holder;

    public DismissTask(DismissDialogClickListener dismissDialogClickListener) {
        this.holder = dismissDialogClickListener;
    }

    public final void run() {
        try {
            this.holder.scrollHost.stopLeftArrowAnimation();
            this.holder.scrollHost.stopRightArrowAnimation();
            // Dismissal comes last, so the animations are stopped even if it fails.
            this.holder.dialog.dismiss();
        } catch (Exception unused) {
        }
    }
}
