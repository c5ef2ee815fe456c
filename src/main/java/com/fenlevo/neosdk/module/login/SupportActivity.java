/*
 * Full-screen activity that shows the page given in the intent's webUrl extra, with an X close
 * button that appears only when showCloseView is true. onCreate builds the layout in code, sets up
 * the WebView and loads the URL. The setup covers JavaScript with a JsBridge named webview, a
 * marked user agent, zoom, and a cache mode chosen by whether the URL starts with NeoData's
 * Discord URL. Page and chrome events go to SupportWebViewClient and LoginItem. File-chooser
 * results for request 2005 go to fileChooserCallback when one is pending. onDestroy clears cookies
 * and tears down the WebView.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import app.ui.LoadingDialog;

public class SupportActivity extends Activity {

    /**
     * Created GONE in onCreate and set to null in onDestroy, so code running after destroy must
     * check it for null.
     */
    public WebView webView;
    public TextView closeView;

    /**
     * Receives one Uri array per result and is then set to null, so a later result cannot reach an
     * old callback.
     */
    public ValueCallback fileChooserCallback;

    public String webUrl;
    public Boolean pendingFlag = false;
    /**
     * Loading indicator shown in onCreate and dismissed in onDestroy.
     */
    public LoadingDialog webPageHelper;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // For 2005, resultCode -1 is Activity.RESULT_OK. An OK result with data gives a single
        // Uri; a cancel or missing data gives an empty array, never null.
        if (requestCode == 2001) {
        } else if (requestCode == 2005) {
            if (fileChooserCallback != null) {
                Uri[] uris = null;
                Uri result = intent != null && resultCode == -1 ? intent.getData() : null;
                if (result != null) {
                    uris = new Uri[]{result};
                } else {
                    uris = new Uri[]{};
                }
                fileChooserCallback.onReceiveValue(uris);
                fileChooserCallback = null;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back moves through the WebView history first and finishes the activity only when there
        // is no page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // webUrl must be present, because the startsWith cache check calls a method on it before
        // loading.
        webUrl = intent.getStringExtra("webUrl");
        NeoLog.d("webview", "webUrl:", webUrl);
        boolean showCloseView = intent.getBooleanExtra("showCloseView", false);

        // Fullscreen and no-title are requested before setContentView, since requestWindowFeature
        // is rejected once content has been set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setFitsSystemWindows(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(layoutParams);
        webView = new WebView(this);
        webView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams closeViewLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // A margin of 0 dip converts to 0 pixels on any display density.
        closeViewLayout.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                getResources().getDisplayMetrics());
        closeView = new TextView(this);
        closeView.setText("X");
        closeView.setTextSize(30);

        relativeLayout.addView(webView, layoutParams);
        relativeLayout.addView(closeView, closeViewLayout);

        setContentView(relativeLayout);

        webPageHelper = new LoadingDialog(this);
        webPageHelper.showLoading();

        setFinishOnTouchOutside(false);

        closeView.setOnClickListener(new SupportCloseClickListener(this));

        webView.getSettings().setBlockNetworkImage(true);

        // These named interfaces are removed before JavaScript is enabled, so pages cannot reach
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach JsBridge as the global object webview. The user agent is the device
        // default with " EMA_AGENT_SUPPORT" added to the end.
        webView.addJavascriptInterface(new JsBridge(SupportActivity.this), "webview");
        String ua = WebSettings.getDefaultUserAgent(this);
        webView.getSettings().setUserAgentString(ua + " EMA_AGENT_SUPPORT");

        int versionCode = Build.VERSION.SDK_INT;
        // Mixed content mode exists only from API 21, so it is guarded by the version check.
        if (versionCode >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        // 页面加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Scripts in file URLs may not read other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        // URLs starting with the Discord URL use the normal cache; every other URL skips the
        // cache.
        if (webUrl.startsWith(NeoData.getInstance().getDiscordUrl())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 开启DOM存储
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new SupportWebViewClient(this));
        webView.setWebChromeClient(new LoginItem(this));

        if (showCloseView)
            closeView.setVisibility(View.VISIBLE);
        else
            closeView.setVisibility(View.GONE);

        // The URL is loaded only after all settings and both clients are in place, so the first
        // load uses them.
        webView.loadUrl(webUrl);

        Window window = getWindow();
        // Applies the immersive flags once and registers SystemUiVisibilityListener with the same
        // window.
        setImmersiveMode(window);

        View decorView = window.getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this,window));
        {
            // From API 30 the insets controller hides the system bars, and a swipe shows them
            // briefly; older versions set the fullscreen visibility flags. From API 28 the layout
            // extends into display cutouts on the short edges, and the decor no longer fits system
            // windows.
            window = getWindow();
            View decorView2 = window.getDecorView();
            int versionCode2 = Build.VERSION.SDK_INT;
            if (versionCode2 >= Build.VERSION_CODES.R) {
                WindowInsetsControllerCompat windowInsetsControllerCompat = new
                        WindowInsetsControllerCompat(window, decorView2);
                windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
                windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            } else {
                int uiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView2.setSystemUiVisibility(uiVisibility);
            }
            if (versionCode2 >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attrs);
                WindowCompat.setDecorFitsSystemWindows(window, false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cookies are removed through the process-wide CookieManager, which also clears cookies of
        // any other WebView in the app. The WebView is emptied, detached from its parent and
        // destroyed, and the field is set to null.
        super.onDestroy();
        if (webPageHelper != null) {
            webPageHelper.dismissLoading();
        }

        CookieSyncManager.createInstance(SupportActivity.this);
        CookieManager.getInstance().removeAllCookie();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Closes any progress dialog still open each time the activity resumes.
        ProgressUtil.getInstance().closeProgressDialog();
    }
    /**
     * The sticky immersive flags hide the navigation and status bars while keeping the layout
     * stable under them.
     */
    public static void setImmersiveMode(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
