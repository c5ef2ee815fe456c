package app.ui;

import android.view.View;

/**
 * OnClickListener that dismisses the dialog when clicked
 */
public final class DismissClickListener6 implements View.OnClickListener {
    public final GuideConfirmDialog dialog;

    /**
     * Constructor
     *
     * @param dialog The dialog to dismiss when clicked
     */
    public DismissClickListener6(GuideConfirmDialog dialog) {
        // Any click on the view this listener is attached to dismisses this dialog.
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
