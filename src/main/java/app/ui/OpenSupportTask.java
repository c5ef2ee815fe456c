/*
 * Runnable that starts SupportActivity from the stored activity. It passes the URL as "webUrl" and
 * the close-button flag as "showCloseView". All three values are fixed at construction, so a task
 * posted for later still uses the activity and URL it captured.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.fenlevo.neosdk.module.login.SupportActivity;

public final class OpenSupportTask implements Runnable {
    public final Activity activity;
    public final String url;
    public final boolean showCloseButton;

    public OpenSupportTask(Activity activity, String url, boolean showCloseButton) {
        this.activity = activity;
        this.url = url;
        this.showCloseButton = showCloseButton;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, SupportActivity.class);
        intent.putExtra("webUrl", this.url);
        intent.putExtra("showCloseView", this.showCloseButton);
        this.activity.startActivity(intent);
    }
}
