package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;

/**
 * Runnable that opens SupportActivity for a result from the given activity. It passes the web URL
 * and the close-view flag as intent extras.
 */
public final class WebLoginLaunchTask implements Runnable{
    public final Activity activity;
    public final String webUrl;
    public final boolean showCloseView;

    public WebLoginLaunchTask(Activity activity, String webUrl, boolean showCloseView) {
        this.activity = activity;
        this.webUrl = webUrl;
        this.showCloseView = showCloseView;
    }
    @Override
    public final void run() {
        Intent intent = new Intent(activity, SupportActivity.class);
        intent.putExtra("webUrl",webUrl);
        intent.putExtra("showCloseView",showCloseView);
        // The result comes back to the launching activity's onActivityResult with request code
        // 10001.
        activity.startActivityForResult(intent, 10001);
    }
}
