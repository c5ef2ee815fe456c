/*
 * Drives the web view in SupportActivity. It reveals the page when loading ends, and it closes
 * payment pages five seconds after the pay-success URL finishes loading. It returns a Discord
 * authorization code as the activity result and hands Alipay links to an outside app. pendingFlag
 * links two callbacks: onReceivedError sets it, and onPageFinished then shows the close view, so a
 * page that failed to load can still be closed.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.config.NeoData;

public final class SupportWebViewClient extends WebViewClient {

    public final SupportActivity activity;

    public SupportWebViewClient(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // webPageHelper may be null, so the loading indicator is dismissed only when it exists.
        if (this.activity.webPageHelper != null) {
            this.activity.webPageHelper.dismissLoading();
        }
        this.activity.webView.setVisibility(View.VISIBLE);
        // Network images are allowed again once the page has finished.
        this.activity.webView.getSettings().setBlockNetworkImage(false);
        if (this.activity.pendingFlag) {
            this.activity.closeView.setVisibility(View.VISIBLE);
        }
        // Exact match: a pay-success URL with an added query string does not start the close
        // timer.
        if (url.equals(NeoUrl.paySuccess())) {
            Handler handler = new Handler();
            Runnable runnable = new ClosePayViewTask(this);
            handler.postDelayed(runnable, 5000);
        }
        if (!TextUtils.isEmpty(LoginManager.getInstance().rellUrl) && url.contains(LoginManager.getInstance().rellUrl)) {

        }

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The same Discord check runs in shouldOverrideUrlLoading, so whichever callback sees the
        // redirect first finishes the activity.
        if (url.startsWith(NeoData.getInstance().getDiscordUrl())) {
            // Discord授权回调，取出code返回
            String code = url.replace(NeoData.getInstance().getDiscordUrl() + "?code=", "");
            Intent intent = new Intent();
            intent.putExtra("code", code);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Makes onPageFinished show the close view for this page.
        this.activity.pendingFlag = true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 此处为根据URL拦截,根据URL判断是否是支付宝的URL,如果是则说明是拉起支付宝
        if (url.contains("alipays://platformapi")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Wraps the encoded URL as the scheme parameter of an https Alipay address; if
                // starting that intent throws, the original URL loads in the web view instead.
                intent.setData(Uri.parse("https://ds.alipay.com/?scheme=" + Uri.encode(url)));
                this.activity.startActivity(intent);
            } catch (Exception localException) {
                this.activity.webView.loadUrl(url);
            }
        } else if (url.startsWith(NeoData.getInstance().getDiscordUrl())) {
            // Discord授权回调，取出code返回
            String code = url.replace(NeoData.getInstance().getDiscordUrl() + "?code=", "");
            Intent intent = new Intent();
            intent.putExtra("code", code);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            //根据TAG判断是否是加载URL
            WebView.HitTestResult tag = view.getHitTestResult();
            // Only when getHitTestResult returns null is a non-empty URL loaded in this same view
            // and claimed; otherwise default handling decides.
            if (!TextUtils.isEmpty(url) && tag == null) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Returning true for the Alipay and Discord branches stops the web view from loading those
        // URLs itself.
        return true;
    }
}
