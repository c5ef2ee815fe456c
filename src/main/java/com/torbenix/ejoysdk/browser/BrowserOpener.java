package com.torbenix.ejoysdk.browser;

import java.lang.ref.WeakReference;

/**
 * Knows the browser page on screen, so that it can be closed from anywhere (its toolbar).
 */
public class BrowserOpener {
    private static WeakReference<BrowserDialogFragment> sShowing;

    static void onShown(BrowserDialogFragment fragment) {
        sShowing = new WeakReference<>(fragment);
    }

    static void onHidden(BrowserDialogFragment fragment) {
        if (sShowing != null && sShowing.get() == fragment) {
            sShowing = null;
        }
    }

    /**
     * Closes the page on screen for good (a kept page is forgotten too) and its Activity. Does
     * nothing when no page shows.
     */
    public static void close() {
        BrowserDialogFragment fragment = sShowing == null ? null : sShowing.get();
        if (fragment != null) {
            fragment.close();
        }
    }
}
