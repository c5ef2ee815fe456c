/*
 * Puts a fetched verification-code image on screen, choosing the target from the source task's
 * forced flag: the LoginDialog2 singleton when set, otherwise the LoginPanel singleton, creating
 * either on first use.
 */
package com.fenlevo.neosdk.base;

import android.graphics.Bitmap;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.ui.LoginDialog2;
import app.ui.LoginPanel;

public final class CodeImageSetter implements Runnable {

    public final RefreshCodeTask source;
    public final Bitmap image;

    public CodeImageSetter(RefreshCodeTask source, Bitmap image) {
        this.source = source;
        this.image = image;
    }

    @Override
    public final void run() {
        if (source.forced) {
            if (LoginDialog2.instance == null) {
                LoginDialog2.instance = new LoginDialog2();
            }
            LoginDialog2.instance.showVerifyCode(image);
        } else {
            if (LoginPanel.instance == null) {
                LoginPanel.instance = new LoginPanel();
            }
            LoginPanel panel = LoginPanel.instance;
            // Only the panel path checks for null; there a missing image is logged and the input
            // and image views keep their current visibility.
            if (image != null) {
                panel.codeImage.setImageBitmap(image);
                panel.verifyCodeInput.setVisibility(View.VISIBLE);
                panel.codeImage.setVisibility(View.VISIBLE);
            } else {
                NeoLog.i("setCodeLayout", "Error getting verification code!", "");
            }
        }
    }
}
