/*
 * Handles the send-code tap on the phone login view. If the protocol box is unchecked, it shakes
 * the protocol text and tip. Otherwise, when NeoUtils.onCheck allows it, it reads the phone and
 * the area code and starts verification, through a Cloudflare token or an image-code dialog
 * depending on useCaptcha. Both verification callbacks get the phone and the area code.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PhoneClickListener implements View.OnClickListener {
    public final PhoneLoginView viewHolder;

    public PhoneClickListener(PhoneLoginView viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        if (!viewHolder.protocolChecked) {
            LoginDialogs.shakeView(this.viewHolder.protocolText);
            LoginDialogs.shakeView(this.viewHolder.protocolTip);
        }
        if (viewHolder.protocolChecked) {
            // The code goes on only when onCheck returns false for the "send-message" key.
            if (!NeoUtils.onCheck("send-message", this.viewHolder.activity,  false)) {
                NeoLog.i("Click refresh。。。。。。");
                NeoLog.i("setPhoneRefresh get phoneId");
                // All spaces are removed, so a typed "138 0000" becomes "1380000".
                String phone = EditTextUtil.replaceText(this.viewHolder.phoneCodeInput, " ", "");

                // countryCodeView is static, so the value is shared across instances; for example
                // "+44 " becomes "44".
                String areaCode = PhoneLoginView.countryCodeView.getText().toString().trim().replace("+", "");

                if (!TextUtils.isEmpty(phone)) {
                    NeoUtils.logOnClick("dc_neo_sdk_phone_click", 0, phone);

                    if (SdkInitializer.getInstance().useCaptcha) {
                        LoginManager.getCloudflareToken(this.viewHolder.activity, new PhoneCodeCallback2(this, phone, areaCode));
                    } else {
                        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this.viewHolder.activity);
                        imageCodeDialog.setClick(new PhoneCodeCallback3(this, phone, areaCode, imageCodeDialog));
                        imageCodeDialog.show();
                    }
                } else {
                    Activity activity = this.viewHolder.activity;
                    // An empty phone number shows the localized Neo_EMPTY_PHONE toast, and no code
                    // request is made.
                    LocalizedToastWithBuilder.appendToast("Neo_EMPTY_PHONE", new StringBuilder(""),  activity);
                }
            }
        }
    }
}
