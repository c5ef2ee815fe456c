package com.fenlevo.neosdk.module.login;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the support page. A file input on the page opens the system file picker; its
 * answer comes back through SupportActivity.onActivityResult with request code 2005.
 */
public final class LoginItem extends WebChromeClient {
    public final SupportActivity activity;

    public LoginItem(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A picker still open from an earlier input gets an empty answer first.
        if (this.activity.fileChooserCallback != null) {
            this.activity.fileChooserCallback.onReceiveValue(null);
        }
        this.activity.fileChooserCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        this.activity.startActivityForResult(intent, 2005);
        return true;
    }
}
