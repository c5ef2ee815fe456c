/*
 * Full-screen, non-cancelable dialog that hosts a WebView. onCreate hides the navigation bar,
 * inflates the web layout, sizes the WebView to the display, enables JavaScript, DOM storage and
 * zoom, attaches a CloseWindowBridge and a PageWebClient, and shows a loading indicator. Every
 * dismiss also hides that indicator and fires the NeoOKCallBack.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class WebLoginDialog extends Dialog {

    public WebView webView;
    public LoadingDialog helper;
    public String url;
    public final Context context;
    public final NeoOKCallBack callback;

    public WebLoginDialog(Activity context, NeoOKCallBack callback) {
        // The theme comes from the WebDialogTheme style, looked up by name.
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void dismiss() {
        // The loading indicator is hidden and onOk fires on each dismiss call, even if the dialog
        // was already closed.
        super.dismiss();
        if (helper != null)
            helper.dismissLoading();
        if (callback != null)
            callback.onOk();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches cannot close it, so closing relies on dismiss being
        // called.
        setCancelable(false);
        //底部虚拟按键隐藏
        Window window = getWindow();
        //获取现有属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //添加隐藏的flag
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(layoutParams);

        View v = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(getContext(), "neo_ui_dialog_web"), null);
        setContentView(v);
        //属性
        webView = this.findViewById(ResUtil.getInstance(context).getViewId("neo_web"));
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        ViewGroup.LayoutParams lp = webView.getLayoutParams();

        // Height and width are both set to the full display size in pixels, each from its own
        // metrics read.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.height = dm.heightPixels;

        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启DOM缓存
        // Network images stay blocked; setLoadsImagesAutomatically below does not lift this.
        webSettings.setBlockNetworkImage(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach CloseWindowBridge under the name webview.
        webView.addJavascriptInterface(new CloseWindowBridge(this), "webview");
        // A fixed token is appended to the default user agent.
        String userAgentString = WebSettings.getDefaultUserAgent(context) + " EMA_AGENT_SUPPORT";
        webSettings.setUserAgentString(userAgentString);
        webSettings.setSupportZoom(true);
        //设置是否可缩放
        webSettings.setBuiltInZoomControls(true);
        //设置是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Pages loaded from file URLs get no access to other files or origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setDomStorageEnabled(true); // 设置是否开启DOM存储

        // Page callbacks go to PageWebClient, which receives this dialog.
        webView.setWebViewClient(new PageWebClient(this));
        // The indicator created here is the one dismiss hides; it is null until onCreate runs,
        // hence the null check there.
        helper = new LoadingDialog(context);
        helper.showLoading();
    }


    @Override
    public final void show() {
        super.show();
    }
}
