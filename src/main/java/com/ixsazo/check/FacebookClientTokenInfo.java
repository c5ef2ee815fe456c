/*
 * Shows the string resource named facebook_client_token as a check-list entry; getTitle resolves
 * it through ResUtil on the given activity's application context at every call, not once at
 * construction.
 */
package com.ixsazo.check;

import com.fenlevo.neosdk.base.ResUtil;

import app.ui.LabelProvider;

public final class FacebookClientTokenInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public FacebookClientTokenInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return ResUtil.getInstance(activity.getApplicationContext()).getString("facebook_client_token");
    }

    @Override
    public String getHint() {
        return "facebook_client_token";
    }
}
