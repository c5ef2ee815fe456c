/*
 * Shows the string resource named facebook_app_id as a check-list entry, looking it up through
 * ResUtil on the activity's application context each time getTitle runs.
 */
package com.ixsazo.check;

import com.fenlevo.neosdk.base.ResUtil;

import app.ui.LabelProvider;

public final class FacebookAppIdInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public FacebookAppIdInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return ResUtil.getInstance(activity.getApplicationContext()).getString("facebook_app_id");
    }

    @Override
    public String getHint() {
        return "facebook_app_id";
    }
}
