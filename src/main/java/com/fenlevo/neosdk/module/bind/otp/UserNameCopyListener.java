/*
 * Passes the activity's user name, read from the launching intent, to NeoManager.copyString when
 * the user-name copy icon is tapped.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;

public final class UserNameCopyListener implements View.OnClickListener {
    public final OtpBindActivity activity;

    public UserNameCopyListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NeoManager.getInstance().copyString(activity.userName);
    }
}
