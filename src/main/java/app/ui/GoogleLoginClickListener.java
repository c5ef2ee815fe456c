/*
 * Click handler that starts Google login. It needs an Activity context and lets NeoUtils.onCheck
 * veto the attempt. It then confirms that Google Play services are available, or shows the
 * platform error dialog. Finally it opens a progress dialog, records the click and calls
 * ThirdLoginManager.googleLogin with a GoogleLoginCallback2.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class GoogleLoginClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Views whose context is not an Activity, such as a wrapped theme context, are ignored
        // silently.
        if (!(v.getContext() instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) v.getContext();
        // A true result from onCheck stops the login before any check or dialog.
        boolean stopped = NeoUtils.onCheck("gg", activity, true);
        if (stopped) {
            return;
        }

        try {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int availability = api.isGooglePlayServicesAvailable(activity);
            // The error dialog uses request code 2001 and is made non-cancelable, so the back key
            // cannot dismiss it; login does not start.
            if (availability != ConnectionResult.SUCCESS) {
                Dialog errorDialog = GoogleApiAvailability.getInstance()
                        .getErrorDialog(activity, availability, 2001);
                errorDialog.setCancelable(false);
                errorDialog.show();
                return;
            }
        } catch (Throwable error) {
            NeoLog.e("Google environment check error：", error);
            ToastHelper.toast(activity, "Google Login error:" + error.getLocalizedMessage());
            return;
        }

        NeoLog.i("There is a Google environment, you can log in");
        ProgressUtil.getInstance().openProgressDialog(activity);
        NeoUtils.loginClick("dc_neo_sdk_new_login_method", 6, "gg");
        ThirdLoginManager.getInstance().googleLogin(activity, new GoogleLoginCallback2());
    }
}
