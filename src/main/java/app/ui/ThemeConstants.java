/*
 * Holder of default drawing values, several taken from DimensionConstants, along with an Insets
 * created lazily. getColorCache builds that Insets on its first call and returns the same instance
 * on every later call.
 */
package app.ui;

public final class ThemeConstants {
    public Insets colorCache;
    public int lineWidth = 1;
    public int borderColor = DimensionConstants.paddingMedium;
    public int indicatorSize;
    public int fillColor = DimensionConstants.paddingSmall;
    public int currentPosition;
    public int textColor = DimensionConstants.paddingLarge;
    public int shadowColor = -1996488705;
    public int shadowAlpha = -2013265920;
    public int highlightColor = DimensionConstants.paddingTiny2;
    public int pressedColor = DimensionConstants.paddingTiny;
    public boolean enabled = true;


    public final Insets getColorCache() {
        // Created only when the field is null. Because colorCache is public, setting it to null
        // makes the next call build a new instance.
        if (this.colorCache == null) {
            this.colorCache = new Insets(DimensionConstants.paddingMedium2);
        }
        return this.colorCache;
    }

    public final int getFillColor() {
        return this.fillColor;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }
}
