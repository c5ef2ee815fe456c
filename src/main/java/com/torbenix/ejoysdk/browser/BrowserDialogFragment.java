/*
 * Shows a web page in a dialog fragment whose WebView can outlive its view and its Activity.
 * onCreate reads the arguments and may register the page in the static cache; onCreateView builds
 * the WebView once and later only moves it to the new Activity; onStart reports the page to
 * BrowserOpener and runs any script queued by show. onDismiss either parks the WebView on the
 * application context or destroys it, then finishes the hosting Activity. close sets mClosed
 * first, so the dismiss it triggers destroys even a cached page.
 */
package com.torbenix.ejoysdk.browser;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbenix.ejoysdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The browser page: a full-screen dialog holding a WebView that loads the "url" argument, runs the
 * "injection" script after each page load and follows the "option" (BrowserOption).
 * <p>
 * A page whose option has a webviewId is kept in the multi-browser cache under that id: hiding it
 * (back, or its Activity going away) keeps the WebView and its page, and showing it again brings
 * them back. Other pages are destroyed when hidden. close() ends a page either way.
 */
public class BrowserDialogFragment extends DialogFragment {
    private static final String TAG = "EJOYSDK_WEB";
    /**
     * Request code for the file chooser, matched again in onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x3e01;
    /**
     * Static, so entries outlive their Activity; only close removes one, and only while the entry
     * still maps to that page.
     */
    private static final Map<String, BrowserDialogFragment> sMultiBrowserFragmentCache = new HashMap<>();

    private WebView mWebView;
    private MutableContextWrapper mWebContext;
    private BrowserOption mOption;
    private BrowserInjection mInjection;
    private String mPendingScript;
    private ValueCallback<Uri[]> mFileCallback;
    /**
     * Set by close; makes onDismiss destroy the WebView even when the page has a webviewId.
     */
    private boolean mClosed;

    public static Map<String, BrowserDialogFragment> getMultiBrowserFragmentCache() {
        return sMultiBrowserFragmentCache;
    }

    /**
     * Shows the page again and then runs jsCallback (if any) in it.
     */
    public void show(FragmentManager manager, String tag, String jsCallback) {
        // Stored before showing, because the script can only run once onStart has the page up.
        mPendingScript = jsCallback;
        show(manager, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no option, one built from an empty JSON object is used, so later reads of mOption
        // need no null check.
        mOption = args == null ? null : (BrowserOption) args.getParcelable("option");
        if (mOption == null) {
            mOption = new BrowserOption("{}");
        }
        mInjection = args == null ? null : (BrowserInjection) args.getParcelable("injection");
        // A second page with the same webviewId replaces the first here; close's identity check
        // then leaves the newer entry in place.
        if (!TextUtils.isEmpty(mOption.webviewId)) {
            sMultiBrowserFragmentCache.put(mOption.webviewId, this);
        }
        setCancelable(!mOption.disableBackKeyPress);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mWebView == null) {
            // The wrapper lets the base context be swapped later without rebuilding the WebView or
            // reloading its page.
            mWebContext = new MutableContextWrapper(getActivity());
            mWebView = createWebView(mWebContext);
            String url = getArguments() == null ? null : getArguments().getString("url");
            LogUtil.d(TAG, "load url:" + url);
            // With no url, the WebView is shown blank.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        } else {
            // A kept page comes back in the new Activity.
            mWebContext.setBaseContext(getActivity());
            // A kept WebView may still hang in the old dialog's view tree; a view that has a
            // parent cannot be returned as new content.
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
        }
        return mWebView;
    }

    private WebView createWebView(MutableContextWrapper context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, so links followed inside the page get the script
                // too.
                if (mInjection != null && !TextUtils.isEmpty(mInjection.script)) {
                    view.evaluateJavascript(mInjection.script, null);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // A chooser still waiting is answered with null (cancelled) before the new
                // callback replaces it.
                if (mFileCallback != null) {
                    mFileCallback.onReceiveValue(null);
                }
                mFileCallback = filePathCallback;
                try {
                    // createIntent may find no Activity to handle it; returning false then tells
                    // the WebView that no chooser is shown.
                    startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (Exception e) {
                    LogUtil.w(TAG, "no file chooser: " + e);
                    mFileCallback = null;
                    return false;
                }
                return true;
            }
        });
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        BrowserOpener.onShown(this);
        // onStart runs on every restart, but the script runs once because it is cleared below.
        if (!TextUtils.isEmpty(mPendingScript) && mWebView != null) {
            mWebView.evaluateJavascript(mPendingScript, null);
        }
        mPendingScript = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && mFileCallback != null) {
            // parseResult gives null when the user cancels; clearing the callback lets the next
            // chooser start fresh.
            mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mFileCallback = null;
        }
    }

    /**
     * Hiding the page ends its Activity too; a page without webviewId is destroyed. A rotation,
     * which recreates the Activity, changes neither.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        BrowserOpener.onHidden(this);
        Activity activity = getActivity();
        if (activity != null && activity.isChangingConfigurations()) {
            return;
        }
        if (mClosed || TextUtils.isEmpty(mOption.webviewId)) {
            destroyWebView();
        } else if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // Moves the parked WebView onto the application context so it no longer holds the
            // finishing Activity.
            mWebContext.setBaseContext(mWebContext.getApplicationContext());
        }
        // The dismiss may come from the Activity already going away, so finish only when it is not
        // finishing yet.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Ends the page: it leaves the cache, its WebView is destroyed and its Activity finishes.
     */
    public void close() {
        // Must be set before dismissing, since onDismiss reads it to decide whether to destroy.
        mClosed = true;
        if (mOption != null && !TextUtils.isEmpty(mOption.webviewId)
                && sMultiBrowserFragmentCache.get(mOption.webviewId) == this) {
            sMultiBrowserFragmentCache.remove(mOption.webviewId);
        }
        // A page that is not showing gets no onDismiss, so its WebView is destroyed here directly.
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        } else {
            destroyWebView();
        }
    }

    private void destroyWebView() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.destroy();
            // Nulling the field makes a repeat call do nothing, and lets onCreateView build a
            // fresh WebView.
            mWebView = null;
        }
    }
}
