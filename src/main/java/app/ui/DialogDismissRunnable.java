package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the current dialog, posts the follow-up task and re-enables the next button.
 */
public final class DialogDismissRunnable implements Runnable {
    public final UiCallbackHandler owner;

    /**
     * @param callbackHandler The handler that owns the dialog holder.
     */
    public DialogDismissRunnable(UiCallbackHandler callbackHandler) {
        this.owner = callbackHandler;
    }

    @Override
    public void run() {
        Dialog dialog = owner.holder;
        // The dialog may be null. The follow-up task is still posted and the button still
        // re-enabled.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The countdown is posted to the UI thread rather than run inline.
        owner.owner.activity.runOnUiThread(new CountdownStarter(this.owner.owner));
        View nextButton = owner.owner.lastconfirm;
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
    }
}
