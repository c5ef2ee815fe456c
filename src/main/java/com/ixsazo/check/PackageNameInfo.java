/*
 * Shows the package name from the activity's application context under the hint "packagename:",
 * read each time getTitle runs.
 */
package com.ixsazo.check;

import app.ui.LabelProvider;

public final class PackageNameInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public PackageNameInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return activity.getApplicationContext().getPackageName();
    }

    @Override
    public String getHint() {
        return "packagename:";
    }
}
