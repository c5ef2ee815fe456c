/*
 * Click handler that hides the given layout and then passes the dialog to the shared LoginDialog
 * instance's setupDialog, in that order.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

public final class DialogCloseListener implements View.OnClickListener {
    public final RelativeLayout layout;
    public final Dialog dialog;

    public DialogCloseListener(RelativeLayout relativeLayout, Dialog dialog2) {
        this.layout = relativeLayout;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        this.layout.setVisibility(View.GONE);
        LoginDialog.getInstance().setupDialog(this.dialog);
    }
}
