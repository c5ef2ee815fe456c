/*
 * Shows a verification-code image whose URL comes from the JSON field codeUrl, and picks the
 * target view from the owning LoginVerifyTask. In login mode, any user type other than 12 goes to
 * LoginDialog2, and when not in login mode the image goes to LoginPanel. Each target singleton is
 * created on first use if it is absent. JSON and image failures are caught and logged, not thrown,
 * so the caller's thread keeps running.
 */
package com.fenlevo.neosdk.module.login;

import android.graphics.Bitmap;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.ui.LoginDialog2;
import app.ui.LoginPanel;
import app.ui.PhoneLoginView;

import org.json.JSONObject;

public final class CodeImageTask implements Runnable {
    public final LoginVerifyTask owner;
    public final String json;

    public CodeImageTask(LoginVerifyTask owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject object = new JSONObject(this.json);
            if (this.owner.isLoginMode) {
                if (this.owner.userType == 12) {
                    if (PhoneLoginView.instance == null) {
                        PhoneLoginView.instance = new PhoneLoginView();
                    }

                    object.getString("codeUrl");
                } else {
                    if (LoginDialog2.instance == null) {
                        LoginDialog2.instance = new LoginDialog2();
                    }

                    LoginDialog2.instance.showVerifyCode(NeoUtils.getImage(object.getString("codeUrl")));
                }
            } else {
                if (LoginPanel.instance == null) {
                    LoginPanel.instance = new LoginPanel();
                }

                LoginPanel loginPanel = LoginPanel.instance;
                Bitmap image = NeoUtils.getImage(object.getString("codeUrl"));
                // NeoUtils.getImage may return null. Only a non-null bitmap reveals the code input
                // and the image, so a failed download leaves the panel as it was and just logs.
                if (image != null) {
                    loginPanel.codeImage.setImageBitmap(image);
                    loginPanel.verifyCodeInput.setVisibility(View.VISIBLE);
                    loginPanel.codeImage.setVisibility(View.VISIBLE);
                } else {
                    NeoLog.i("setCodeLayout", "Error getting verification code!", "");
                }
            }
        } catch (Exception e) {
            NeoLog.e("loginVerfiy", "showCodeView:", e);
        }
    }
}
