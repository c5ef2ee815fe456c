/*
 * Full-screen dialog that can't be canceled by the user, hosting a WebView from the
 * neo_ui_dialog_web layout with a ProfileWebViewClient that holds this dialog. Each dismiss call
 * then notifies the NeoOKCallBack, if one was given.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public final class WebDialog2 extends Dialog {

    public final Context context;
    public final NeoOKCallBack listener;
    public WebView webView;

    public WebDialog2(Activity context, NeoOKCallBack listener) {
        // The theme ID is looked up by name from the activity's resources.
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
        this.listener = listener;

    }


    @Override
    public final void dismiss() {
        // The listener fires after super.dismiss on every call, including repeated ones.
        super.dismiss();
        if (listener != null) {
            listener.onOk();
        }
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps don't close the dialog; only a call to dismiss or cancel
        // does.
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Immersive mode with the navigation bar hidden
        layoutParams.systemUiVisibility = 2050;

        // Apply the updated layout parameters to the window
        window.setAttributes(layoutParams);

        // Inflated with a null root, so the layout's root parameters are dropped and
        // setContentView supplies the dialog's own.
        View inflate = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(getContext(), "neo_ui_dialog_web"), null);

        setContentView(inflate);
        // Must follow setContentView, since findViewById searches the content view installed
        // there.
        webView = (WebView) findViewById(ResUtil.getInstance(context).getViewId("neo_web"));
        webView.setBackgroundColor(0xffffffff);

        // The WebView's params object is changed in place, sizing it to the full display width and
        // height in pixels.
        ViewGroup.LayoutParams param = webView.getLayoutParams();
        WindowManager cm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        cm.getDefaultDisplay().getMetrics(outMetrics);
        param.height = outMetrics.heightPixels;// 设置高度

        WindowManager cm1 = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics1 = new DisplayMetrics();
        cm1.getDefaultDisplay().getMetrics(outMetrics1);
        param.width = outMetrics1.widthPixels;// 设置宽度
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setMixedContentMode(0);

        // Page loads go to ProfileWebViewClient, which receives this dialog.
        webView.setWebViewClient(new ProfileWebViewClient(this));
    }


    @Override
    public final void show() {
        // Adds nothing to Dialog.show.
        super.show();
    }
}
