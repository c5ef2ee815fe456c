/*
 * Handles the dismiss click of an update dialog. It stores the current time under the
 * "init_update" preference, passes 1 to the owning task's callback when one is set, and closes the
 * dialog.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.module.NeoManager;

public final class DismissUpdateClickListener implements View.OnClickListener {
    public final NeoPayDialog dialog;

    public final UpdateDialogTask owner;

    public DismissUpdateClickListener(UpdateDialogTask updateTask, NeoPayDialog payDialog) {
        owner = updateTask;
        dialog = payDialog;
    }

    @Override
    public final void onClick(View v) {
        long times = NeoUtils.getTimes(false);
        // Saved as a decimal string, since the helper stores strings.
        PrefsUtil.saveStringPreference(NeoManager.getInstance().getContext(), "init_update", "init_update", times + "");
        LVCallback callback = owner.callback;
        if (callback != null) {
            callback.call(1);
        }
        dialog.dismiss();
    }
}
