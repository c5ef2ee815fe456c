/*
 * Handles the upgrade button in the user center. It marks the center as not showing, then builds
 * and shows the shared bind dialog unless that dialog is already on screen. The bind dialog object
 * is a lazily created singleton, and each click replaces its activity with the user center's.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class UpgradeClickListener implements View.OnClickListener {


    public final UserCenterView owner;

    public UpgradeClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.showing = false;
        if(BindDialogView2.instance == null){
            BindDialogView2.instance = new BindDialogView2();
        }

        BindDialogView2 dialogView = BindDialogView2.instance;
        dialogView.activity = this.owner.activity;
        NeoLog.s("toUpgrade", "BindDialogView login:", "");
        try {
            // A dialog that is still showing is left as it is, so repeated clicks never stack a
            // second copy.
            if (dialogView.dialog != null && dialogView.dialog.isShowing()) {
                NeoLog.i("toUpgrade", "BindDialogView Not closed, no operation！", "");
                return;
            }
            dialogView.dialog = new Dialog(dialogView.activity);
            dialogView.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogView.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogView.dialog.setCancelable(false);// 禁止点击空白处关闭dialog
            dialogView.dialog.setOnKeyListener(new BackKeyListener7(dialogView));
            dialogView.buildDialogLayout(dialogView.dialog);
            NeoUtils.logOnClick("dc_neo_sdk_upgrade_pop", 0);
            dialogView.dialog.show();
        } catch (Exception e) {
            NeoLog.e("toUpgrade", "BindDialogView login Exception:", e);
        }
    }
}
