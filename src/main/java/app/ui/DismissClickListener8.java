/*
 * Closes the given guide category dialog on click and does nothing else.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener8 implements View.OnClickListener {
    public final GuideCategoryDialog2 dialog;

    public DismissClickListener8(GuideCategoryDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
