/*
 * Shows the app's own versionCode, read from PackageManager for this activity's package name and
 * turned into decimal text under the hint "versionCode".
 */
package com.ixsazo.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ui.LabelProvider;

public final class VersionCodeInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public VersionCodeInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        Context context = activity;
        // The lookup is for the running package itself; if NameNotFoundException is thrown anyway,
        // the trace is printed and an empty title is returned instead of failing.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getHint() {
        return "versionCode";
    }
}
