/*
 * Shows the deletion password dialog. It reuses one shared DeleteAccountDialog3 that is created
 * lazily, and points it at the current activity on every run.
 */
package com.fenlevo.neosdk.module.deluser;

import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import app.ui.DeleteAccountDialog3;

public final class PasswordDialogRunnable implements Runnable {
    public final DelUserWebActivity activity;

    public PasswordDialogRunnable(DelUserWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        if (DeleteAccountDialog3.instance == null) {
            DeleteAccountDialog3.instance = new DeleteAccountDialog3();
        }
        DeleteAccountDialog3 passwordDialog = DeleteAccountDialog3.instance;
        passwordDialog.activity = activity;
        NeoLog.i("NeoLoginDialog login:");
        try {
            Dialog dialog = passwordDialog.dialog;
            // 弹窗已在显示时不重复创建
            if (dialog != null && dialog.isShowing()) {
                NeoLog.i("NeoLoginDialog Not closed, no operation\uff01");
                return;
            }
            // Each showing builds a new Dialog with no title and a transparent window. It cannot
            // be dismissed by back or outside taps, and initDialog fills it before show.
            passwordDialog.dialog = new Dialog(passwordDialog.activity);
            passwordDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            passwordDialog.dialog.setCancelable(false);
            passwordDialog.initDialog(passwordDialog.dialog);
            passwordDialog.dialog.show();
        } catch (Exception e) {
            ToastHelper.toast(activity, "1902002");
            NeoLog.e("NeoDelUserCheckPasswordDialog Exception:", e);
        }
    }
}
