/*
 * WebView client for TestWebviewActivity. It keeps navigation inside the view, rewrites plain http
 * links to https, and shows the activity's loading dialog during each page load and hides it
 * afterwards. When the payment-success page finishes loading, it schedules PaySuccessTask to close
 * the screen five seconds later.
 */
package com.fenlevo.neosdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

import app.ui.LoadingDialog;

public final class NeoWebViewClient extends WebViewClient {
    public final TestWebviewActivity activity;

    public NeoWebViewClient(TestWebviewActivity act) {
        activity = act;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            WebView.HitTestResult result = view.getHitTestResult();
            String firstStartUrl = "shouldOverrideUrlLoading:url" + url;
            NeoLog.d(firstStartUrl);
            // A null hit-test result sends any non-empty url straight to loadUrl, skipping the
            // scheme rewrite below.
            if (!TextUtils.isEmpty(url) && result == null) {
                view.loadUrl(url);
                return true;
            }
            String http = "http://";
            if (url.startsWith(http)) {
                String loadUrl = "https://" + url.substring(http.length());
                view.loadUrl(loadUrl);
                return true;
            }
            String https1 = "https://";
            if (url.startsWith(https1)) {
                view.loadUrl(url);
                return true;
            }
            // Other schemes fall through to the default handling. Any exception above, such as a
            // null url reaching startsWith, ends in returning true, which stops the WebView from
            // loading the url itself.
            return super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LoadingDialog dialog = activity.neoLoading;
        if (dialog != null) dialog.showLoading();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LoadingDialog dialog = activity.neoLoading;
        if (dialog != null) dialog.dismissLoading();

        // The page is made visible and network images are unblocked only after a load finishes.
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.getSettings().setBlockNetworkImage(false);

        if (url.equals(NeoUrl.paySuccess())) {
            Handler handler = new Handler();
            PaySuccessTask task = new PaySuccessTask(this);
            // A Handler created without arguments binds to the calling thread's looper, so the
            // delayed task runs on the same thread as this callback.
            handler.postDelayed(task, 5000L);
        }

        String target = LoginManager.getInstance().rellUrl;
        if (!TextUtils.isEmpty(target)) {
            boolean contains = url.contains(target);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int returnCode, String description, String failureUrl) {
        super.onReceivedError(webView, returnCode, description, failureUrl);
    }
}
