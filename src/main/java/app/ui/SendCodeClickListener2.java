/*
 * Handles the send-code click on the phone-rebind dialog: after NeoUtils.onCheck and an
 * empty-number check, it gets a captcha as a token from LoginManager or through a CaptchaDialog,
 * and a callback carrying the number and area code takes over.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class SendCodeClickListener2 implements View.OnClickListener {
    public final PhoneRebindDialog owner;

    public SendCodeClickListener2(PhoneRebindDialog owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        NeoLog.i("Click refresh。。。。。。");
        if (NeoUtils.onCheck("send-message", owner.activity, false)) return;
        //发送短信验证码
        NeoLog.i("setPhoneRefresh get phoneId");
        String phoneNo = StringUtil.replace(owner.newPhoneCodeInput, " ", "");
        // Whitespace is trimmed and every plus sign removed, so " +86 " becomes "86".
        String phoneCode = owner.areaCodeView.getText().toString().trim().replace("+", "");
        // An empty number shows the Neo_EMPTY_PHONE message and stops before any captcha step.
        if (TextUtils.isEmpty(phoneNo)) {
            DialogHelper.show("Neo_EMPTY_PHONE", new StringBuilder(""), owner.activity);
            return;
        }

        if (SdkInitManager.getInstance().captchaRequired) {
            LoginManager.getCloudflareToken(owner.activity, new CloudflareTokenCallback(this, phoneNo, phoneCode));
        } else {
            CaptchaDialog dialog = new CaptchaDialog(owner.activity);
            dialog.setClick(new SendCodeDialogCallback(this, phoneNo, phoneCode, dialog));
            dialog.show();
        }
    }
}
