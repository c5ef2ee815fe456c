/*
 * Starts the platform login flow on click. When the view's context is an Activity and
 * NeoUtils.onCheck does not veto the "hw" key, it opens a progress dialog, logs the login click,
 * then opens the platform login view.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class LoginViewClickListener implements View.OnClickListener {
    public LoginViewClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // A view whose context is not an Activity, such as a wrapped context, is ignored.
        if (v.getContext() instanceof Activity) {
            if (!NeoUtils.onCheck("hw", (Activity)v.getContext(), true)){
                ProgressUtil.getInstance().openProgressDialog((Activity) v.getContext());
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "hw");
                NeoPlatform.getInstance().openLoginView((Activity) v.getContext());
            }
        }
    }
}
