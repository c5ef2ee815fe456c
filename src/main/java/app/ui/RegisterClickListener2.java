/*
 * Handles LoginPanel's register button. It checks the entered account and password, then starts
 * sign-up with the verification code through LoginManager.loginVerfiy, and each failed check shows
 * a localized toast and stops.
 */
package app.ui;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class RegisterClickListener2 implements View.OnClickListener {
   public final LoginPanel owner;

   public RegisterClickListener2(LoginPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Without codeSent, the agreement views shake and nothing else happens.
      if (!owner.codeSent) {
         LoginDialogs.shakeView(owner.agreeCheckBox);
         LoginDialogs.shakeView(owner.protocolText);
      }


      if (owner.codeSent) {
         NeoUtils.loginClick("dc_neo_sdk_new_login_method", 3,"reg");

         NeoLog.mI("neosdk_register_success","");

         // The click is blocked when onCheck returns true.
         if (!NeoUtils.onCheck("tosignLogin", owner.activity, true)) {

            // savedPassword takes the email input's text and savedEmail the password input's text,
            // both with spaces removed; the checks below follow that mapping.
            owner.savedPassword = owner.emailInput.getText().toString().trim().replaceAll(" ", "");
            owner.savedEmail = EditTextUtil.replaceText(owner.passwordInput, " ", "");
            InputFilter[] filters = new InputFilter[1];
            // The filter limits only later typing; text already entered can exceed 20 characters,
            // which the length check below catches.
            filters[0] = new InputFilter.LengthFilter(20);
            owner.passwordInput.setFilters(filters);
            if (TextUtils.isEmpty(owner.savedPassword) || TextUtils.isEmpty(owner.savedEmail)) {
               Activity activity = owner.activity;
               LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), activity);
               return;
            }
            // The email format check runs on savedPassword, which holds the email input.
            if (!NeoUtils.isEmail(owner.savedPassword)) {
               Activity activity2 = owner.activity;
               LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), activity2);
               return;
            }


            if (NeoUtils.checkPasswordlength(owner.savedEmail) || NeoUtils.checkPasswordditto(owner.savedEmail)) {
               owner.activity.runOnUiThread(new PasswordDittoToast2(this));
               return;
            }

            if (owner.savedEmail.length() > 20) {
               owner.activity.runOnUiThread(new ShowSamePasswordToast(this));
               return;
            }

            // The progress dialog opens before the call; on an exception, the failure goes to
            // LoginManager.LoginFail with code -1 and is shown as a toast.
            ProgressUtil.getInstance().openProgressDialog(owner.activity);
            NeoLog.i("setToLogin", "neo sign up:", owner.savedPassword );
            String verifyCode = EditTextUtil.replaceText(owner.verifyCodeInput, " ", "");
            try {
               LoginManager.getInstance().loginVerfiy(false, owner.savedPassword, owner.savedEmail, 0, "", verifyCode);
            } catch (Exception e) {
               NeoLog.i("setToLogin", "neo sign is Exception:", e.getLocalizedMessage());
               String message = "neo sign is Exception:" + e.getLocalizedMessage();
               LoginManager.getInstance().LoginFail(-1, message, "", "", false);
               NeoUtils.showToast(owner.activity, message, -1);
            }
         }
      }
   }
}
