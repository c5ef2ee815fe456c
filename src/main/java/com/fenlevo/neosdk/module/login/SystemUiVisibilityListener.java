/*
 * Whenever the system UI visibility changes, whatever the new flags are, it calls
 * SupportActivity.setImmersiveMode on the captured window again.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;
import android.view.Window;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final SupportActivity activity;
    public final Window window;

    public SystemUiVisibilityListener(SupportActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        SupportActivity.setImmersiveMode(this.window);
    }
}
