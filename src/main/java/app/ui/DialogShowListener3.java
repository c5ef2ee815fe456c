package app.ui;

import android.content.DialogInterface;

/**
 * Displays the pending message after the dialog appears.
 */
public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final GuideDialog owner;

    /**
     * @param guideDialog The dialog to update.
     */
    public DialogShowListener3(GuideDialog guideDialog) {
        this.owner = guideDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The message is read when the dialog shows, so a value set before show() is displayed.
        owner.messageView.setText(owner.pendingMessage);
    }
}
