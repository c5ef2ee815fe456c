/*
 * Completes a successful OTP bind on the UI thread. It closes the MFA bind dialog, shows a
 * localized success toast and finishes OtpBindActivity. It then requests the red dot and dismisses
 * the switch-account view through LoginManager.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.app.Dialog;
import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;

import app.ui.RedDotManager;

public final class BindSuccessRunnable implements Runnable {
    public final BindResultCallback callback;

    public BindSuccessRunnable(BindResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The activity is reached through the callback, handler and click-listener chain. The null
        // check guards the case where ShowMfaListener never set the dialog.
        Dialog bindView = callback.handler.bindClickListener.activity.mfaBindView;
        if (bindView != null) {
            bindView.dismiss();
        }
        String msg = NeoLanguageData.getInstance().getString("Neo_Bind_Success");
        Toast.makeText(callback.handler.bindClickListener.activity, msg, Toast.LENGTH_SHORT).show();
        callback.handler.bindClickListener.activity.finish();
        RedDotManager.requestRedDot(true);
        LoginManager.getInstance().dismissSwitchAccount();
    }
}
