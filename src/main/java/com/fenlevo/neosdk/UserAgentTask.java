/*
 * Reads the platform default WebView user agent using the application context held by ContextUtil;
 * any exception is swallowed.
 */
package com.fenlevo.neosdk;

import android.content.Context;
import android.webkit.WebSettings;

public final class UserAgentTask implements Runnable {
    @Override
    public final void run() {
        try {
            Context applicationContext = ContextUtil.context;
            WebSettings.getDefaultUserAgent(applicationContext);
        } catch (Exception localException) {
        }
    }
}
