/*
 * Reads the available field from a JSON string result and switches the manager's OTP link on the
 * UI thread: 0 hides it, 1 shows the bind title, 2 shows the rebind title. The updaters reach the
 * manager and activity through this object.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.Callback3;

import org.json.JSONObject;

public final class OtpAvailabilityCallback implements Callback3 {
    public final LoginManager manager;
    public final Activity activity;

    public OtpAvailabilityCallback(LoginManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void callback(Object result) {
        String json = (String) result;

        try {
            int available = (new JSONObject(json)).getInt("available");
            if (available == 0) {
                ThreadUtil.runInUiThread(new HideOtpRunnable(this));
            } else if (1 == available) {
                // Bind and rebind are queued only when tvOtp exists, because their updaters use it
                // with no null check. Other values are ignored, and parse errors are only printed.
                if (this.manager.tvOtp != null) {
                    ThreadUtil.runInUiThread(new BindOtpTitleUpdater(this));
                }
            } else if (2 == available && this.manager.tvOtp != null) {
                ThreadUtil.runInUiThread(new RebindOtpTitleUpdater(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
