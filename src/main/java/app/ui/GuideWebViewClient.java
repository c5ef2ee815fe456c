/*
 * WebViewClient for WebDialog. It reveals the web view and its images when a page finishes, and
 * shows the support text only after a load error has been recorded. It routes link navigation
 * either back into the web view or out to other apps.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class GuideWebViewClient extends WebViewClient {
    public final WebDialog page;

    public GuideWebViewClient(WebDialog p) {
        page = p;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        page.webView.setVisibility(View.VISIBLE);
        page.webView.getSettings().setBlockNetworkImage(false);
        // page.loaded is set only by onReceivedError and is never reset here. After one error, the
        // support text therefore appears on every later finished page.
        if (!page.loaded) {
            return;
        }
        page.supportText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        NeoLog.i(url);
        if (url.startsWith("neosdk://")) {
            url = url.replace("neosdk://", "https://");
            view.loadUrl(url);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            try {
                page.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                NeoLog.i(e.toString());
            }
        }
        // Returning true means the WebView never navigates on its own; only the explicit loadUrl
        // above loads a page.
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        //页面请求错误后标记
        page.loaded = true;
    }
}
