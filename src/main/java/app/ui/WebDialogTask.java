/*
 * Runnable that opens a WebDialog2 bound to the activity and NeoOKCallBack, sets whether it can be
 * cancelled, and loads the stored HTML string into its web view.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class WebDialogTask implements Runnable {
    public final Activity activity;
    public final NeoOKCallBack callback;
    public final boolean cancelable;
    public final String html;

    public WebDialogTask(Activity activity, NeoOKCallBack callback, boolean cancelable, String html) {
        this.activity = activity;
        this.callback = callback;
        this.cancelable = cancelable;
        this.html = html;
    }

    @Override
    public final void run() {
        WebDialog2 dialog = new WebDialog2(this.activity, this.callback);
        dialog.show();
        dialog.setCancelable(this.cancelable);
        // With a null base URL the markup is rendered directly as UTF-8 text/html, so relative
        // links inside it have no base to resolve against.
        dialog.webView.loadDataWithBaseURL(null, this.html, "text/html", "UTF-8", null);
    }
}
