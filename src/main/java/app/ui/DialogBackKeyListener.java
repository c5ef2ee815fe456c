/*
 * Handles the Back key on a login dialog: it clears the builder's choice list and map, hides its
 * root layout and hands the dialog back to the LoginDialog singleton to be set up again.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final LoginDialogBuilder2 owner;
    public final Dialog dialog;

    public DialogBackKeyListener(LoginDialogBuilder2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only Back events with a repeat count of 0 pass, so holding the key does not reset the
        // dialog again.
        if (KeyEvent.KEYCODE_BACK != keyCode || event.getRepeatCount() != 0) {
            return false;
        }

        this.owner.choiceList.clear();
        this.owner.choiceMap.clear();
        this.owner.rootLayout.setVisibility(View.GONE);
        LoginDialog.getInstance().setupDialog(this.dialog);

        // Returning false leaves the event unconsumed, so the dialog's default Back handling still
        // runs.
        return false;
    }
}
