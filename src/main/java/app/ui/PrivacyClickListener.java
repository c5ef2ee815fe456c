/*
 * On click, unless NeoUtils.onCheck("privacy", activity, true) returns true, it recolors
 * LoginDialogs' confirmation text to neo_text2_color and opens the privacy URL through
 * LoginManager.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PrivacyClickListener implements View.OnClickListener {
	public final Activity activity;

	public PrivacyClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!NeoUtils.onCheck("privacy", activity, true)) {
			// LoginDialogs.confirmText3View is static and must already be set, or this click throws a
			// NullPointerException.
			LoginDialogs.confirmText3View
					.setTextColor(activity.getResources()
							.getColor(ResUtil.getInstance(activity).getIdentifier("neo_text2_color", "color")));
			// The URL is fetched from NeoUrl on each click, so it can change between clicks.
			LoginManager.getInstance().showIntent(NeoUrl.privacy());
		}
	}
}
