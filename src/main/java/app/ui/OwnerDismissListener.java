/*
 * When its dialog is dismissed, calls the outer owner's checkEnvAndInit with that owner's
 * activity.
 */
package app.ui;

import android.content.DialogInterface;

public final class OwnerDismissListener implements DialogInterface.OnDismissListener {
    public final SdkErrorRunnable owner;

    public OwnerDismissListener(SdkErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.checkEnvAndInit(owner.owner.activity);
    }
}
