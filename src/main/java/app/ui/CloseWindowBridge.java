/*
 * Exposes a closewin method to page JavaScript that closes the hosting web login dialog on the UI
 * thread.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class CloseWindowBridge {

    public final WebLoginDialog webHost;

    public CloseWindowBridge(WebLoginDialog dialog) {
        this.webHost = dialog;
    }

    @JavascriptInterface
    public void closewin() {
        NeoLog.d("closewin", "closewin", "");
        // JavaScript interface calls arrive on a WebView background thread, so the dismiss work is
        // posted to the UI thread.
        ThreadUtil.runInUiThread(new DismissDialogTask2(this));
    }
}
