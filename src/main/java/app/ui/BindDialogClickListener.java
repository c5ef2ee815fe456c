/*
 * Opens the upgrade pop-up when the user-center view is clicked. It marks the owning
 * UserCenterDialog as no longer shown, reuses or lazily creates the shared
 * BindDialogView3.instance, and points it at the owner's activity. A new Dialog is built and shown
 * only when none exists or the previous one has stopped showing, so clicks while it is open only
 * log. Any exception while building or showing is logged and swallowed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindDialogClickListener implements View.OnClickListener {
    public final UserCenterDialog owner;

    public BindDialogClickListener(UserCenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.shown = false;
        if (BindDialogView3.instance == null) {
            BindDialogView3.instance = new BindDialogView3();
        }

        BindDialogView3.instance.activity = this.owner.activity;
        NeoLog.s("toUpgrade", "BindDialogView login:", "");

        try {
            if (BindDialogView3.instance.dialog == null || !BindDialogView3.instance.dialog.isShowing()) {
                // Each opening builds a fresh Dialog on the current activity. With
                // setCancelable(false), back presses reach only BackKeyListener4, and the dialog
                // never closes by itself.
                BindDialogView3.instance.dialog = new Dialog(BindDialogView3.instance.activity);
                BindDialogView3.instance.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                BindDialogView3.instance.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                BindDialogView3.instance.dialog.setCancelable(false);
                BindDialogView3.instance.dialog.setOnKeyListener(new BackKeyListener4(BindDialogView3.instance));
                BindDialogView3.instance.buildDialogView(BindDialogView3.instance.dialog);
                // buildDialogView fills the content before show(), and the pop-up click event is
                // logged only on this path.
                NeoUtils.logOnClick("dc_neo_sdk_upgrade_pop", 0);
                BindDialogView3.instance.dialog.show();
            } else {
                NeoLog.i("toUpgrade", "BindDialogView Not closed, no operation\uff01", "");
            }
        } catch (Exception e) {
            NeoLog.e("toUpgrade", "BindDialogView login Exception:", e);
        }

    }
}
