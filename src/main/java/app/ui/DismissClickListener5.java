/*
 * Click handler that dismisses the GuideDialog it was built with, regardless of which view was
 * clicked.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener5 implements View.OnClickListener {
    public final GuideDialog dialog;

    public DismissClickListener5(GuideDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
