/*
 * Shows the application's targetSdkVersion from its ApplicationInfo as decimal text, so 33 becomes
 * "33", under the hint "targetSdkVersion:".
 */
package com.ixsazo.check;

import app.ui.LabelProvider;

public final class TargetSdkInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public TargetSdkInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return String.valueOf(activity.getApplicationContext().getApplicationInfo().targetSdkVersion);
    }

    @Override
    public String getHint() {
        return "targetSdkVersion:";
    }
}
