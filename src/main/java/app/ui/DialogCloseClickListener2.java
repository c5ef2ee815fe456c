/*
 * Click handler that hides the given layout and then hands the dialog to the LoginDialog
 * singleton's setupDialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

public final class DialogCloseClickListener2 implements View.OnClickListener {

    public final RelativeLayout layout;
    public final Dialog dialog;

    public DialogCloseClickListener2(RelativeLayout relativeLayout, Dialog dialog) {
        this.layout = relativeLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // GONE rather than INVISIBLE, so the layout also stops taking up space in its parent.
        layout.setVisibility(View.GONE);
        LoginDialog.getInstance().setupDialog(dialog);
    }

}
