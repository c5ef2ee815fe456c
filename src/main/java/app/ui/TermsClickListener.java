/*
 * On tap, unless onCheck with "terms" blocks it, recolours the login dialog's confirmText1View
 * with the neo_text2_color resource and asks LoginManager to show the terms URL.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class TermsClickListener implements View.OnClickListener {
    public final Activity activity;

    public TermsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NeoUtils.onCheck("terms", this.activity, true)) {
            ResUtil resobj = ResUtil.getInstance(this.activity);
            // The shared static terms link view is recoloured before the terms page opens.
            LoginDialogs.confirmText1View.setTextColor(this.activity.getResources().getColor(resobj.getIdentifier("neo_text2_color", "color")));
            LoginManager.getInstance().showIntent(NeoUrl.terms());
        }
    }
}
