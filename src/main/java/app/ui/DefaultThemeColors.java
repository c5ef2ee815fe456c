/*
 * Default colours: an opaque white background, with stroke and shadow fully transparent because
 * #00000000 has zero alpha.
 */
package app.ui;

import android.graphics.Color;

public final class DefaultThemeColors implements ThemeColors {
    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    public int getStrokeColor() {
        return Color.parseColor("#00000000");
    }

    @Override
    public int getShadowColor() {
        return Color.parseColor("#00000000");
    }
}
