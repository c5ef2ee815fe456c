/*
 * Exposes closewin and onTurnstileSuccess to JavaScript in a WebDialog. Both are called off the UI
 * thread, so each posts its work to the UI thread: one closes the dialog, the other passes a
 * non-empty token on.
 */
package app.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class WebJsBridge {
    public final WebDialog host;

    public WebJsBridge(WebDialog host) {
        this.host = host;
    }

    @JavascriptInterface
    public void closewin() {
        NeoLog.i("closewin");
        ThreadUtil.runInUiThread(new DismissDialogTask(this));
    }

    @JavascriptInterface
    public void onTurnstileSuccess(String token) {
        NeoLog.i("onTurnstileSuccess? :" + token);
        // A null or empty token is dropped without posting anything.
        if(TextUtils.isEmpty(token)) {
            return;
        }
        ThreadUtil.runInUiThread(new TranslationRunnable(this, token));
    }
}
