/*
 * Handles the phone login button. It first requires the protocol box, then checks the form in
 * password mode or code mode, opens a progress dialog and calls LoginManager.loginVerfiy. The
 * account sent is the country code followed by the phone number.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PhoneLoginClickListener implements View.OnClickListener {

    public final PhoneLoginView form;

    public PhoneLoginClickListener(PhoneLoginView phoneLoginView) {
        this.form = phoneLoginView;
    }

    public final void onClick(View view) {
        // With the protocol unchecked, both protocol views shake and the check below stops the
        // login.
        if (!this.form.protocolChecked) {
            LoginDialogs.shakeView(this.form.protocolText);
            LoginDialogs.shakeView(this.form.protocolTip);
        }
        // Login also stops when NeoUtils.onCheck returns true for "toPhoneLogin".
        if (this.form.protocolChecked && !NeoUtils.onCheck("toPhoneLogin", this.form.activity, true)) {
            // Spaces are removed, so "138 0013 8000" becomes "13800138000".
            String replaceText = EditTextUtil.replaceText(this.form.phoneCodeInput, " ", "");
            // countryCodeView is static on PhoneLoginView. Removing "+" turns "+86" into "86", so
            // the account becomes "8613800138000".
            String trim = PhoneLoginView.countryCodeView.getText().toString().trim().replace("+", "");
            PhoneLoginView phoneLoginView = this.form;
            String password;
            String code;
            // agreeFlag selects password login. In that mode the phone number and password are
            // checked, and an empty one shows Neo_account_null.
            if (phoneLoginView.agreeFlag) {
                password = EditTextUtil.replaceText(phoneLoginView.passwordInput, " ", "");
                if (TextUtils.isEmpty(replaceText) || TextUtils.isEmpty(password)) {
                    LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), this.form.activity);
                    return;
                }
                code = "";
            } else {
                // In code mode the phone number is checked before the code, so an empty number
                // shows Neo_account_null even when the code is also empty.
                code = EditTextUtil.replaceText(phoneLoginView.verifyCodeInput, " ", "");
                if (TextUtils.isEmpty(replaceText)) {
                    LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), this.form.activity);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), this.form.activity);
                    return;
                }
                password = "";
            }
            // The click is logged only after the form checks pass.
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 4, "phone");
            NeoLog.i("neo  phone login:" + replaceText);
            try {
                ProgressUtil.getInstance().openProgressDialog(this.form.activity);
                // Both calls pass the joined account, type 12 and the country code. Password mode
                // sends the password with an empty code, and code mode sends an empty password
                // with the code.
                if (this.form.agreeFlag) {
                    LoginManager.getInstance().loginVerfiy(false, true, trim + replaceText, password, 12, "", "", 0, trim);
                } else {
                    LoginManager.getInstance().loginVerfiy(false, true, trim + replaceText, "", 12, "", code, 0, trim);
                }
            } catch (Exception e) {
                // Exceptions from opening the progress dialog or calling loginVerfiy are logged
                // here.
                NeoLog.e("neo phone login is Exception:", e);
            }
        }
    }
}
