/*
 * Handles the email sign-up button. If codeSent is false, it shakes the agree check and the
 * protocol text and does nothing else. If it is true, the handler records click stats, reads the
 * email, password and code with spaces removed, and runs its checks in order, showing the first
 * failure. When all checks pass, it opens progress and calls loginVerfiy with the sign-up
 * arguments. A thrown exception is logged, reported through LoginFail with -1 and shown as a
 * toast.
 */
package app.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * 邮箱注册-注册按钮监听器
 */

public final class RegisterClickListener implements View.OnClickListener{

    public final EmailRegisterDialog owner;

    public RegisterClickListener(EmailRegisterDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.owner.codeSent) {
            LoginDialogs.shakeView(this.owner.agreeCheck);
            LoginDialogs.shakeView(this.owner.protocolText);
        }
        if (this.owner.codeSent) {
            // 邮箱注册点击统计
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 3, "reg");
            // 邮箱注册成功点击统计
            NeoLog.mI("neosdk_register_success", "");

            // The rest of the handler runs only when onCheck returns false.
            boolean isAgreed = NeoUtils.onCheck("tosignLogin",this.owner.activity, true);
            if (!isAgreed) {
                // savedName holds the trimmed email with every space removed. savedCode holds the
                // password text.
                this.owner.savedName = this.owner.emailEdit.getText().toString().trim().replaceAll(" ", "");
                this.owner.savedCode = EditTextUtil.replaceText(this.owner.passwordEdit," ","");
                String code = EditTextUtil.replaceText(this.owner.codeEdit," ","");
                //最多20位
                int codeLenMax = 20;
                // The 20-character filter is set on the password field after its text is read. It
                // limits later typing, so the current value is still length-checked below.
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(codeLenMax)};
                this.owner.passwordEdit.setFilters(filters);
                if (TextUtils.isEmpty(this.owner.savedName) || TextUtils.isEmpty(this.owner.savedCode)) {
                    LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), this.owner.activity);
                } else if (!NeoUtils.isEmail(this.owner.savedName)) {
                    LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), this.owner.activity);
                } else if (TextUtils.isEmpty(code)) {
                    LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), this.owner.activity);
                } else if (NeoUtils.checkPasswordlength(this.owner.savedCode) || NeoUtils.checkPasswordditto(this.owner.savedCode)) {
                    this.owner.activity.runOnUiThread(new PasswordDittoToast(this));
                } else if (this.owner.savedCode.length() > codeLenMax) {
                    this.owner.activity.runOnUiThread(new DittoPasswordToast(this));
                } else {
                    ProgressUtil.getInstance().openProgressDialog(this.owner.activity);
                    NeoLog.i("setToLogin", "neo sign up:", this.owner.savedName);
                    try {
                        // Sign-up goes through loginVerfiy with false as the first argument. A
                        // thrown exception is reported as a registration failure.
                        LoginManager.getInstance().loginVerfiy(false, false, this.owner.savedName, this.owner.savedCode, 0, "", "", 0, "", code);
                    } catch (Exception e) {
                        NeoLog.i("setToLogin", "neo sign is Exception:", e.getLocalizedMessage());
                        String message = "neo sign is Exception:" + e.getLocalizedMessage();
                        LoginManager.getInstance().LoginFail(-1, message, "", "", false);
                        NeoUtils.showToast(this.owner.activity, message, -1);
                    }
                }
            }
        }
    }
}
