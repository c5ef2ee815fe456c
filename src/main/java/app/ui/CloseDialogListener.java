/*
 * Retries SDK initialization on click: it re-runs the environment check and init on the owning
 * initializer's activity, and only then dismisses that initializer's state dialog.
 */
package app.ui;

import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    public final SdkErrorRunnable owner;

    public CloseDialogListener(SdkErrorRunnable SdkErrorRunnable) {
        this.owner = SdkErrorRunnable;
    }

    @Override
    public final void onClick(View view) {
        SdkInitializer sdkInitializer = this.owner.owner;
        sdkInitializer.checkEnvAndInit(sdkInitializer.activity);
        this.owner.owner.sdkState.dismiss();
    }
}
