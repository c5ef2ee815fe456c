/*
 * Lets the WebView load every URL itself. When a request starts with the fixed profile URL prefix,
 * an HttpStatusTask is started with the URL, the request and the owning WebDialog2. The request
 * still goes to the default handling, so the page loads normally.
 */
package app.ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ProfileWebViewClient extends WebViewClient {

    public final WebDialog2 profileListener;

    public ProfileWebViewClient(WebDialog2 inputStreamWrapper) {
        this.profileListener = inputStreamWrapper;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning false keeps every navigation inside this WebView.
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        if (uri.startsWith("https://cp.portal.example/user/profile")) {
            // The task is started from the interception callback, which the WebView calls off the
            // UI thread.
            new HttpStatusTask(uri, webResourceRequest, this.profileListener).execute(new Void[0]);
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
