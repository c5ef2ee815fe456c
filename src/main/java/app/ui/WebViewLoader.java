/*
 * Runnable that opens a WebLoginDialog for the owner's activity and loads the given URL into its
 * WebView. It appends a viewport query flag: 0 on tablets and 1 otherwise. It picks the cache mode
 * by whether the final URL starts with the configured Discord URL.
 */
package app.ui;

import android.content.Context;
import android.webkit.WebSettings;

import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;

public final class WebViewLoader implements Runnable {

    public final SdkInitializer owner;
    public final NeoOKCallBack callBack;
    public final String url;
    
    public WebViewLoader(SdkInitializer owner, NeoOKCallBack cb, String u) {
        this.owner = owner;
        this.callBack = cb;
        this.url = u;
    }
    
    /**
     * WebView and dialog calls must happen on the UI thread, so this Runnable has to be posted
     * there.
     */
    @Override
    public final void run() {
        WebLoginDialog dialog = new WebLoginDialog(owner.activity, callBack);
        
        // The dialog is shown first, then its url and WebView settings are set, and loading starts
        // last.
        dialog.show();
        
        String baseUrl = url;
        Context ctx = dialog.context;
        
        if (DensityUtil.isTablet(ctx)) {
            // The flag is appended with "?", so for example "base" becomes "base?viewport=0" on a
            // tablet.
            dialog.url = baseUrl + "?viewport=0";
        } else {
            dialog.url = baseUrl + "?viewport=1";
        }
        
        boolean needRefresh = dialog.url.startsWith(NeoData.getInstance().getDiscordUrl());
        
        // URLs under the Discord prefix use default caching; every other URL bypasses the cache.
        if (needRefresh) {
            dialog.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            dialog.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        
        dialog.webView.loadUrl(dialog.url);
    }
}
