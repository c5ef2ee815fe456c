/*
 * Opens SupportActivity from the given activity, passing the page URL under "webUrl" and the
 * close-button flag under "showCloseView".
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;

/**
 * 跳转web页面
 */
public final class SupportActivityLauncher implements Runnable {
    public final Activity activity;
    public final String webUrl;
    public final boolean showCloseView;

    /**
     * shouldClose is stored as showCloseView and sent under that extra name.
     */
    public SupportActivityLauncher(Activity activity, String webUrl, boolean shouldClose) {
        this.activity = activity;
        this.webUrl = webUrl;
        this.showCloseView = shouldClose;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, SupportActivity.class);
        intent.putExtra("webUrl", this.webUrl);
        intent.putExtra("showCloseView", this.showCloseView);
        this.activity.startActivity(intent);
    }
}
