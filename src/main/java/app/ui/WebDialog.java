/*
 * Non-cancelable, immersive dialog that hosts a transparent full-screen WebView with JavaScript
 * and a bridge exposed as "webview". It holds a TranslationCallBack and keeps loaded, url,
 * progressBar and supportText as public state for GuideWebViewClient, WebChromeHandler and the
 * bridge, which all get this dialog. onCreate inflates neo_cf_dialog_layout, sizes the WebView to
 * the display, configures its settings and installs those clients.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.module.login.TranslationResultCallback;

public final class WebDialog extends Dialog {

    /**
     * A Boolean object rather than a primitive, starting at FALSE.
     */
    public Boolean loaded = Boolean.FALSE;

    public final Context context;

    public final TranslationCallBack callback;

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * onCreate reads this to choose the user agent, so it has to be set before the dialog is first
     * shown.
     */
    public String url;

    public TextView supportText;


    public WebDialog(Activity activity, TranslationResultCallback translationCallBack) {
        // The theme is looked up by the style name WebDialogTheme through ResUtil.
        super(activity, ResUtil.getInstance(activity).getIdentifier("WebDialogTheme", "style"));
        this.context = activity;
        this.callback = translationCallBack;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Immersive mode together with a hidden navigation bar keeps the system bars out of the
        // dialog's area.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(lp);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));


        View view = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).getLayoutId("neo_cf_dialog_layout"), null);

        setContentView(view);
        webView = findViewById(ResUtil.getInstance(context).getViewId("web_layout"));
        progressBar = findViewById(ResUtil.getInstance(context).getViewId("support_progressBar"));
        supportText = (TextView) findViewById(ResUtil.getInstance(context).getViewId("support_text"));

        webView.setBackgroundColor(Color.TRANSPARENT);
        // The support text starts hidden; a tap on it dismisses the dialog through
        // DismissClickListener.
        supportText.setVisibility(View.GONE);
        supportText.setOnClickListener(new DismissClickListener(this));

        // 铺满屏幕
        ViewGroup.LayoutParams mParams = webView.getLayoutParams();
        // The default display's metrics are read twice, height first and then width, so metrics of
        // 1080×2340 px make the WebView 2340 px tall and 1080 px wide.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mParams.height = metrics.heightPixels;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mParams.width = metrics.widthPixels;
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        // 禁止加载网页图片
        webViewSettings.setBlockNetworkImage(true);
        // Caching is off, so each load goes to the network. Mixed content is refused, so an HTTPS
        // page cannot pull HTTP resources.
        webViewSettings.setPluginState(WebSettings.PluginState.ON);
        webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webViewSettings.setJavaScriptEnabled(true);
        // Page scripts reach WebJsBridge as window.webview, which needs JavaScript enabled just
        // above.
        webView.addJavascriptInterface(new WebJsBridge(this), "webview");

        // A non-null url without "/sdk-cloudflare" gets the default user agent plus "
        // EMA_AGENT_SUPPORT". A null url, or one containing that path, keeps the default agent.
        if (url != null && !url.contains("/sdk-cloudflare")) {
            webViewSettings.setUserAgentString(WebSettings.getDefaultUserAgent(context) + " EMA_AGENT_SUPPORT");
        }


        // 放大缩小
        webViewSettings.setSupportZoom(true);
        // Pinch zoom works without on-screen zoom buttons.
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setDisplayZoomControls(false);
        // 自适应
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        // Network images stay blocked by the earlier setting; this lets images from other sources,
        // such as data URLs, load.
        webViewSettings.setLoadsImagesAutomatically(true);
        // 不允许本地文件跨域访问
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        // 适应
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webViewSettings.setDomStorageEnabled(true);// 启用DOM模块
        // 监听事件
        webView.setWebViewClient(new GuideWebViewClient(this));
        // The chrome client, like the page client, receives this dialog and so can reach its
        // public fields.
        webView.setWebChromeClient(new WebChromeHandler(this));

    }


    @Override
    public final void show() {
        super.show();
    }

}
