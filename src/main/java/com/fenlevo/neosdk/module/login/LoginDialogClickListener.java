/*
 * Click handler for the OTP rebind link. It creates the CheckOtpCodeDialog singleton if needed,
 * points it at the activity from the availability callback and sets mode 3. It then shows a new
 * untitled, non-cancelable dialog that showOtpDialog fills. If a dialog is already showing, it
 * only logs, so repeated taps do not stack dialogs. Any exception while building or showing the
 * dialog is logged and shown as a toast with a code string.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import app.ui.CheckOtpCodeDialog;

public final class LoginDialogClickListener implements View.OnClickListener {
    public final RebindOtpTitleUpdater owner;

    public LoginDialogClickListener(RebindOtpTitleUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (CheckOtpCodeDialog.instance == null) {
            CheckOtpCodeDialog.instance = new CheckOtpCodeDialog();
        }

        CheckOtpCodeDialog otpDialog;
        (otpDialog = CheckOtpCodeDialog.instance).activity = this.owner.owner.activity;
        otpDialog.mode = 3;
        NeoLog.i("NeoLoginDialog login:");

        try {
            if (otpDialog.dialog != null && otpDialog.dialog.isShowing()) {
                NeoLog.i("NeoLoginDialog Not closed, no operation！");
            } else {
                (otpDialog.dialog = new Dialog(otpDialog.activity)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                otpDialog.dialog.getWindow().setBackgroundDrawableResource(17170445);
                otpDialog.dialog.setCancelable(false);
                otpDialog.showOtpDialog(otpDialog.dialog);
                otpDialog.dialog.show();
            }
        } catch (Exception e) {
            ToastHelper.toast(otpDialog.activity, "1902002");
            NeoLog.e(" NeoCheckOtpCodeDialog show  Exception:", e);
        }
    }
}
