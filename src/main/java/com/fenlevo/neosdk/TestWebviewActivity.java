package com.fenlevo.neosdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.base.ResUtil;

import app.ui.LoadingDialog;

/**
 * Base screen holding one WebView (id "test_web" in the layout that getLayoutId names). The page
 * stays hidden, with network images blocked, until NeoWebViewClient sees it finish; pages reach
 * WebJsBridge as window.webview.
 */
public class TestWebviewActivity extends AppCompatActivity {
    public WebView webView;
    public LoadingDialog neoLoading;
    public String url;

    public int getLayoutId() {
        return ResUtil.getInstance(this).getLayoutId("test_web");
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        webView = findViewById(ResUtil.getInstance(this).getViewId("test_web"));
        neoLoading = new LoadingDialog(this);
        webView.setVisibility(View.INVISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new WebJsBridge(this), "webview");
        webView.setWebViewClient(new NeoWebViewClient(this));
    }

    /**
     * Keeps the url and loads it in the WebView.
     */
    public void loadUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (neoLoading != null) {
            neoLoading.dismissLoading();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
