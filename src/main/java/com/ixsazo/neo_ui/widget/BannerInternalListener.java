package com.ixsazo.neo_ui.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of the whole view with rounded corners of the given radius, for NeoButton.setRadius.
 */
public final class BannerInternalListener extends ViewOutlineProvider {
    public final int radius;

    public BannerInternalListener(int radius) {
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) this.radius);
    }
}
