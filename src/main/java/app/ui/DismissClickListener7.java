/*
 * Click handler that dismisses the dialog given at construction, whatever view was clicked.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener7 implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener7(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
