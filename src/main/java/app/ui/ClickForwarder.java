/*
 * Click listener that dismisses the BindDialogView3 it was built with, whichever view was clicked.
 */
package app.ui;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final BindDialogView3 listener;

    public ClickForwarder(BindDialogView3 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.dismiss();
    }
}
