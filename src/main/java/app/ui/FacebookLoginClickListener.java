/*
 * Starts Facebook login on click when the view's context is an Activity and NeoUtils.onCheck
 * allows it. It opens a progress dialog, records the login-method event, then calls
 * ThirdLoginManager with a FacebookLoginCallback4.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class FacebookLoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Clicks from a non-Activity context are ignored, so no progress dialog is opened for
        // them.
        if (context instanceof Activity) {
            Activity act = (Activity) v.getContext();
            if (NeoUtils.onCheck("fb", act, true)) {
                return;
            }
            ProgressUtil.getInstance().openProgressDialog(act);
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 5, "fb");

            ThirdLoginManager.getInstance().facebookLogin(act, new FacebookLoginCallback4());
        }
    }
}
