/*
 * Click handler that dismisses the CheckValueDialog it was built with, whatever view was clicked.
 */
package app.ui;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final CheckValueDialog dialog;

    public CloseDialogClickListener(CheckValueDialog pm1) {
        this.dialog = pm1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
