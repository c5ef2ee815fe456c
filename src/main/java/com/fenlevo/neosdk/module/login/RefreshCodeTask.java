/*
 * Refreshes the verification code image of whichever login UI isLoginMode selects: LoginDialog2
 * when true, LoginPanel otherwise. Each branch creates that UI's singleton if it is absent.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

import app.ui.LoginDialog2;
import app.ui.LoginPanel;

/**
 * 刷新验证码操作
 */
public final class RefreshCodeTask implements Runnable {

 public final LoginVerifyTask request;

 public RefreshCodeTask(LoginVerifyTask request) {
  this.request = request;
 }

 @Override
 public final void run() {
  if (this.request.isLoginMode) {
   if (null == LoginDialog2.instance) {
    LoginDialog2.instance = new LoginDialog2();
   }

   View codeImage2 = LoginDialog2.instance.verifyCodeImage;
   // A null image, or one not VISIBLE, means nothing is refreshed; both branches pass isLoginMode
   // on unchanged.
   if (null != codeImage2 && View.VISIBLE == codeImage2.getVisibility()) {
    NeoUtils.refreshcode(
     this.request.loginManager.act,
     this.request.isLoginMode
    );
   }
  } else {
   if (null == LoginPanel.instance) {
    LoginPanel.instance = new LoginPanel();
   }

   View codeImage = LoginPanel.instance.codeImage;
   if (null != codeImage && View.VISIBLE == codeImage.getVisibility()) {
    NeoUtils.refreshcode(
     this.request.loginManager.act,
     this.request.isLoginMode
    );
   }
  }
 }
}
