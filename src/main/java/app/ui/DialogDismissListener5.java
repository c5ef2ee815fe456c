/*
 * Dismisses the dialog that the task's owner holds as sdkConfig whenever the view is clicked.
 */
package app.ui;

import android.view.View;

public final class DialogDismissListener5 implements View.OnClickListener {
    public final TestDialogTask owner;

    public DialogDismissListener5(TestDialogTask testDialogTask) {
        this.owner = testDialogTask;
    }

    @Override
    public void onClick(View v) {
        owner.owner.sdkConfig.dismiss();
    }
}
