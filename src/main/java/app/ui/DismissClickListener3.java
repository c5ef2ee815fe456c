/*
 * Click listener that dismisses the given guide dialog fragment whenever the view it is attached
 * to is tapped.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {
    public final GuideDialogFragment dialog;

    public DismissClickListener3(GuideDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
