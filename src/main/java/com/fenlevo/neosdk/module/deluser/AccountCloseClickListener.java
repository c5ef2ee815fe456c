/*
 * Closes the account deletion screen on click by finishing the DelAccountActivity it was built
 * with.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class AccountCloseClickListener implements View.OnClickListener {
    public final DelAccountActivity activity;

    public AccountCloseClickListener(DelAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.finish();
    }
}
