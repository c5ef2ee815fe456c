/*
 * Closes the given GuidePreviewDialog on any click of the view this is attached to.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener12 implements View.OnClickListener {
    public final GuidePreviewDialog dialog;

    public DismissClickListener12(GuidePreviewDialog guidePreviewDialog) {
        this.dialog = guidePreviewDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
