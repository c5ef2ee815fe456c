/*
 * On every change, requests a red-dot refresh with true, ignoring the value. Any Exception is
 * caught, so it does not propagate to whatever delivered the change.
 */
package com.ixsazo.neo_user.fragment;

import androidx.lifecycle.Observer;

import app.ui.RedDotManager;

public final class ToggleObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        try {
            RedDotManager.requestRedDot(true);
        } catch (Exception unused) {
        }
    }
}
