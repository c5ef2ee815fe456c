/*
 * Opens the bind dialog on the delete-account owner's activity through the shared
 * BindCodeController, which is created lazily on first use. It copies the bind type, value and
 * activity into the controller. If bind settings allow it, it then builds a titleless,
 * transparent, non-cancelable dialog, fills its content and shows it. Any exception on the way is
 * logged and not thrown.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindDialogRunnable implements Runnable {
    public final DeleteAccountDialog owner;
    public final String bindType;
    public final String bindValue;

    public BindDialogRunnable(DeleteAccountDialog owner, String bindType, String bindValue) {
        this.owner = owner;
        this.bindType = bindType;
        this.bindValue = bindValue;
    }

    @Override
    public final void run() {
        if (BindCodeController.instance == null) {
            BindCodeController.instance = new BindCodeController();
        }
        BindCodeController controller = BindCodeController.instance;
        Activity activity = this.owner.activity;
        String bindType = this.bindType;
        String bindValue = this.bindValue;
        // These are set before the settings check, so the controller holds this request's values
        // even when no dialog is shown; a later run overwrites them.
        controller.bindType = bindType;
        controller.bindValue = bindValue;
        controller.activity = activity;
        NeoLog.i("bind", "BindDialogView login:", "");
        try {
            // Either flag is enough to show the dialog; with both false the run only logs.
            if (BindSettings.getInstance().bindEnabled || BindSettings.getInstance().bindForced) {
                Dialog dialog = controller.dialog;
                // Only one bind dialog may be open at a time
                if (dialog != null && dialog.isShowing()) {
                    NeoLog.i("bind", "BindDialogView Not closed, no operation\uff01", "");
                    return;
                }
                controller.dialog = new Dialog(controller.activity);
                controller.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                controller.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so back presses and outside touches don't close it by default;
                // key handling goes to the listener set next.
                controller.dialog.setCancelable(false);
                controller.dialog.setOnKeyListener(new BindDialogKeyListener(controller));
                // Content is filled before show, so the dialog first appears complete.
                controller.initDialogContent(controller.dialog, bindType, bindValue);
                NeoUtils.logOnClick("dc_neo_sdk_bind_pop", 0);
                controller.dialog.show();
            }
        } catch (Exception e) {
            NeoLog.e("bind", "BindDialogView login Exception:", e);
        }
    }
}
