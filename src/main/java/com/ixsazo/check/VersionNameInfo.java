/*
 * Shows the app's versionName from PackageManager for this activity's package, under the hint
 * "versionName".
 */
package com.ixsazo.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ui.LabelProvider;

public final class VersionNameInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public VersionNameInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        Context context = activity;
        // On NameNotFoundException the trace is printed and an empty string is returned; otherwise
        // versionName is passed through unchanged, so it is null when the manifest sets none.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getHint() {
        return "versionName";
    }
}
