/*
 * Handles the phone send-code click on AgreementView. Outside phone mode it hides the email views
 * and stops. In phone mode it also stops when the "send-message" check returns true. Otherwise it
 * normalizes the number and country code, rejects an empty number with a dialog, logs the click
 * and starts verification.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PhoneSendClickListener implements View.OnClickListener {
	
	public final AgreementView owner;

    public PhoneSendClickListener(final AgreementView owner) {
    	this.owner = owner;
    }
    
    @Override
    public final void onClick(final View v) {
		if (!owner.phoneMode) {
			 ViewUtil.hide(owner.emailLayout);
			 ViewUtil.hide(owner.emailHintView);
		  }

		if (!(owner.phoneMode) || NeoUtils.onCheck("send-message", owner.activity, false)) {
			return;
		}

		NeoLog.i("Click refresh。。。。。。");
		NeoLog.i( "setPhoneRefresh get phoneId");

		// Spaces are removed before the emptiness check, so a number made only of spaces counts as
		// empty.
		String phonenumber = StringUtil.replace(owner.phoneNumber, " ", "");
		// Reads the static code input and drops "+", so "+44" becomes "44".
		String code = AgreementView.codeInput.getText().toString().trim().replace("+", "");

		if (TextUtils.isEmpty(phonenumber)) {
			DialogHelper.showMessage("Neo_EMPTY_PHONE", new StringBuilder(""), owner.activity);
			return;
		}

		NeoUtils.logOnClick("dc_neo_sdk_phone_click", 0, phonenumber );

		// When captchaRequired is set, a Cloudflare token is requested; otherwise a captcha dialog
		// is shown.
		if (GuideDialogController.getInstance().captchaRequired) {

			LoginManager.getCloudflareToken(owner.activity,
					new CloudflareTokenCallback(this, phonenumber,
							code));
		} else {
			// The dialog is also handed to its own callback, so the callback can reach the dialog
			// that triggered it.
			CaptchaDialog captchaDialog = new CaptchaDialog(owner.activity);
			captchaDialog
					.setClick(new PhoneCodeCallback(
							this, phonenumber,
							code, captchaDialog));
			captchaDialog.show();
		}
	}
}
