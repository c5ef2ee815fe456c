/*
 * Handles the email login button. It reads the account and password from the owning dialog with
 * spaces removed, checks them in order, and starts a verified login through LoginManager. Each
 * failed check shows one localized toast and stops. Once every check passes, a progress dialog
 * opens before the login call.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * 登录-登录点击监听器
 */

public final class LoginClickListener2 implements View.OnClickListener{

    public final LoginDialog2 owner;

    public LoginClickListener2(LoginDialog2 dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The rest of the handler runs only when onCheck returns false.
        boolean isAgreed = NeoUtils.onCheck("toneoLogin",this.owner.activity, true);
        if (!isAgreed) {
            this.owner.errorText = EditTextUtil.replaceText(this.owner.accountField," ","");
            this.owner.inputText = EditTextUtil.replaceText(this.owner.passwordField," ","");
            // An empty account and an empty password both produce the same Neo_account_null toast.
            if (TextUtils.isEmpty(this.owner.errorText) || TextUtils.isEmpty(this.owner.inputText)) {
                LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), this.owner.activity);
                return;
            }
            if (!NeoUtils.isEmail(this.owner.errorText)) {
                LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), this.owner.activity);
            }else if (this.owner.verifyCodeField.getVisibility() == View.VISIBLE && TextUtils.isEmpty(this.owner.verifyCodeField.getText().toString())) {
                    LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), this.owner.activity);
            } else {
                ProgressUtil.getInstance().openProgressDialog(this.owner.activity);
                NeoLog.i("setNeoLogin", "neo login:",this.owner.errorText);
                    String code = EditTextUtil.replaceText(this.owner.verifyCodeField," ","");
                    // 邮箱登陆点击统计
                    NeoUtils.loginClick("dc_neo_sdk_new_login_method", 2, "account");
                    // An exception from the login call is only logged. Nothing in this handler
                    // closes the progress dialog opened above.
                    try {
                        LoginManager.getInstance().loginVerfiy(true, this.owner.errorText, this.owner.inputText, 0, "", code);
                    } catch (Exception e) {
                        NeoLog.w("setNeoLogin", "neo login user is Exception:",e.getLocalizedMessage());
                    }
            }
        }
    }
}
