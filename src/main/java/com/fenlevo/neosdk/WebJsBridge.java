/*
 * Object exposed to page JavaScript; its annotated methods let the page close the hosting screen,
 * optionally after clearing data through ClearNeobAction. Closing happens only when the stored
 * context is an Activity.
 */
package com.fenlevo.neosdk;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.ClearNeobAction;

public final class WebJsBridge {
    public final Context context;

    public WebJsBridge(Context context) {
        this.context = context;
    }

    /**
     * The WebView calls JavaScript interface methods on its own worker thread, not on the UI
     * thread.
     */
    @JavascriptInterface
    public void closewin() {
        NeoLog.d("closewin", "closewin", "");
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    @JavascriptInterface
    public void closewinAndFlush() {
        NeoLog.d("closewinAndFlush", "closewinAndFlush", "");
        ThreadUtil.checkThread(new ClearNeobAction());
        if (context instanceof Activity)
            ((Activity) context).finish();
    }
}
