/*
 * Click handler that dismisses the GuideReportDialog it was built with, whatever view was clicked.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final GuideReportDialog dialog;


    public DismissClickListener2(GuideReportDialog rDialog) {

        this.dialog = rDialog;

    }


    @Override
    public final void onClick(View view) {

        this.dialog.dismiss();

    }

}
