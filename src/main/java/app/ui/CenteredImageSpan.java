/*
 * Image span that centers its drawable vertically on the text line instead of resting it on the
 * baseline.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(BitmapDrawable b) {
        super(b);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = this.getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the drawable on the midpoint of the glyph extent. With baseline y 100, ascent
        // -30, descent 10 and a 20-pixel drawable, (110 + 70) / 2 - 10 gives 80, so the image
        // spans 80 to 100.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().height() / 2;
        canvas.translate(x, (float)transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = this.getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Center the drawable vertically within the font's line
            int top = fontHeight / 2 + fmPaint.top - drHeight / 2;
            int bottom = drHeight + top;
            fm.ascent = top;
            fm.descent = bottom;
            fm.top = top;
            fm.bottom = bottom;
        }

        // The span's advance width is the right edge of the drawable bounds.
        return rect.right;
    }
}
