/*
 * On click, opens support through one of two routes, unless NeoUtils.onCheck for "kefu" returns
 * true.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

// Opens support on click
public final class SupportClickListener3 implements View.OnClickListener {
    public final LoginDialogBuilder fragment;

    public SupportClickListener3(LoginDialogBuilder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!NeoUtils.onCheck("kefu", fragment.activity, true)) {
            // When NeoData reports isZD, NeoManager opens support; otherwise LoginManager opens it
            // from the fragment's activity with a null second argument.
            if (NeoData.getInstance().isZD()) {
                NeoManager.getInstance().openSupport();
            } else {
                LoginManager.getInstance().openSupport(fragment.activity, null);
            }
        }
    }
}
