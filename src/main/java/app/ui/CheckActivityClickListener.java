/*
 * Click handler that opens the NeoCheckAct screen from the activity reached through the
 * TestDialogTask's owner, then dismisses that owner's sdkConfig dialog.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.check.NeoCheckAct;

public final class CheckActivityClickListener implements View.OnClickListener {
    public final TestDialogTask owner;

    public CheckActivityClickListener(TestDialogTask qg1) {
        this.owner = qg1;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.owner.activity, NeoCheckAct.class);
        owner.owner.activity.startActivity(intent);
        // The dialog is dismissed only after startActivity has been called on the same activity.
        owner.owner.sdkConfig.dismiss();
    }
}
