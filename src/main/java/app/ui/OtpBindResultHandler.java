/*
 * Routes an OTP bind result. A result of 0 opens BindEmailAct through
 * MenuItemsBuilder.startIntent, and any other value starts ChangePasswordAct directly on the
 * stored activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.callback.OtpBindCallback;

public final class OtpBindResultHandler implements OtpBindCallback {
	public final Activity activity;
	
	public OtpBindResultHandler(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void callback(int result) {
		if (result == 0) {
			Intent intent = new Intent(activity, BindEmailAct.class);
			MenuItemsBuilder.startIntent(activity, intent);
		} else {
			Intent intent = new Intent(activity, ChangePasswordAct.class);
			activity.startActivity(intent);
		}
	}
}
