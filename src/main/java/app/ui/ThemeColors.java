/*
 * Supplies background, stroke and shadow colours as packed Android color ints.
 */
package app.ui;

public interface ThemeColors {
    int getBackgroundColor();
    int getStrokeColor();
    int getShadowColor();
}
