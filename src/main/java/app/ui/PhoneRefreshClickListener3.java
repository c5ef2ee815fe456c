/*
 * Handles the send-code click on the email register dialog. When codeSent is false it only shakes
 * the agree checkbox and protocol text. Otherwise, unless onCheck blocks it, it stores the email
 * and password and, if both are filled, starts a human check. That check is a Cloudflare token
 * when SdkInitializer's useCaptcha is set, and an ImageCodeDialog otherwise.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PhoneRefreshClickListener3 implements View.OnClickListener {
   public final EmailRegisterDialog dialog;

   public PhoneRefreshClickListener3(EmailRegisterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if(!this.dialog.codeSent) {
         LoginDialogs.shakeView(this.dialog.agreeCheck);
         LoginDialogs.shakeView(this.dialog.protocolText);
      }

      if(this.dialog.codeSent && !NeoUtils.onCheck("send-message", this.dialog.activity, false)) {
         NeoLog.i("Click refresh\u3002\u3002\u3002\u3002\u3002\u3002");
         NeoLog.i("setPhoneRefresh get phoneId");
         this.dialog.savedName = this.dialog.emailEdit.getText().toString().trim().replaceAll(" ", "");
         this.dialog.savedCode = EditTextUtil.replaceText(this.dialog.passwordEdit, " ", "");
         if(!TextUtils.isEmpty(this.dialog.savedName) && !TextUtils.isEmpty(this.dialog.savedCode)) {
            // Both check paths return, so the account toast below is reached only when a field is
            // empty.
            if(SdkInitializer.getInstance().useCaptcha) {
               LoginManager.getCloudflareToken(this.dialog.activity, new TranslationSuccessCallback(this));
               return;
            }

            ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this.dialog.activity);
            imageCodeDialog.setClick(new VerifyResultCallback(this, imageCodeDialog));
            imageCodeDialog.show();
            return;
         }

         // Shown when either the email or the password is empty after cleaning.
         Activity activity = this.dialog.activity;
         LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), activity);
      }

   }
}
