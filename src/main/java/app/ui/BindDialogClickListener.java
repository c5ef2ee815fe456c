package app.ui;

import android.app.Dialog;
import android.view.View;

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
        if (UpgradeDialogView.instance == null) {
            UpgradeDialogView.instance = new UpgradeDialogView();
        }

        UpgradeDialogView.instance.activity = this.owner.activity;
        NeoLog.s("toUpgrade", "BindDialogView login:", "");

        try {
            if (UpgradeDialogView.instance.dialog == null || !UpgradeDialogView.instance.dialog.isShowing()) {
                UpgradeDialogView.instance.dialog = new Dialog(UpgradeDialogView.instance.activity);
                UpgradeDialogView.instance.dialog.requestWindowFeature(1);
                UpgradeDialogView.instance.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                UpgradeDialogView.instance.dialog.setCancelable(false);
                UpgradeDialogView.instance.dialog.setOnKeyListener(new UpgradeDialogKeyListener(UpgradeDialogView.instance));
                UpgradeDialogView.instance.buildDialogView(UpgradeDialogView.instance.dialog);
                NeoUtils.logOnClick("dc_neo_sdk_upgrade_pop", 0);
                UpgradeDialogView.instance.dialog.show();
            } else {
                NeoLog.i("toUpgrade", "BindDialogView Not closed, no operation\uff01", "");
            }
        } catch (Exception e) {
            NeoLog.e("toUpgrade", "BindDialogView login Exception:", e);
        }

    }
}
