/*
 * Click handler that requests a verification code for a new phone number in BindPhoneDialog. After
 * the onCheck gate it reads the number with spaces removed and the country code without its plus
 * sign. An empty number gets the Neo_EMPTY_PHONE toast. Otherwise a human check runs, either as a
 * Cloudflare token or through an image-code dialog, chosen by the SDK's useCaptcha flag.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PhoneRefreshClickListener implements View.OnClickListener {
    public final BindPhoneDialog owner;

    public PhoneRefreshClickListener(BindPhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NeoLog.i("Click refresh。。。。。。");
        if (!NeoUtils.onCheck("send-message", this.owner.activity, false)) {
            NeoLog.i("setPhoneRefresh get phoneId");
            String phone = EditTextUtil.replaceText(this.owner.newPhoneInput, " ", "");
            // For example, " +82 " becomes "82" after trimming and removing the plus sign.
            String phoneCode = this.owner.phoneCodeView.getText().toString().trim().replace("+", "");
            if (TextUtils.isEmpty(phone)) {
                Activity activity = this.owner.activity;
                LocalizedToastWithBuilder.appendToast("Neo_EMPTY_PHONE", new StringBuilder(""), activity);
            } else if (SdkInitializer.getInstance().useCaptcha) {
                LoginManager.getCloudflareToken(this.owner.activity, new PhoneCodeCallback(this, phone, phoneCode));
            } else {
                ImageCodeDialog dialog = new ImageCodeDialog(this.owner.activity);
                // A new image-code dialog is built on each click, and ReMobileCallback receives
                // the phone, the country code and that dialog.
                dialog.setClick(new ReMobileCallback(this, phone, phoneCode, dialog));
                dialog.show();
            }
        }

    }
}
