/*
 * Holds four fixed edge offsets; the one-argument constructor gives all four sides the same value.
 */
package app.ui;

public final class Insets {
    public final int top;
    public final int bottom;
    public final int right;
    public final int left;

    /**
     * Arguments come in the order left, top, bottom, right; Insets(1, 2, 3, 4) gives left 1, top
     * 2, bottom 3, right 4.
     */
    public Insets(int left, int top, int bottom, int right) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Insets(int i) {
        this(i, i, i, i);
    }
}
