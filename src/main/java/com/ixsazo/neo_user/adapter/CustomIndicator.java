package com.ixsazo.neo_user.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fenlevo.neosdk.third.banner.indicator.BaseIndicator;

/**
 * Banner indicator of rounded bars in one row: the current page gets the selected width and
 * colour, the others the normal ones. Sizes and colours come from the banner's indicator config
 * (see Banner.updateIndicator for which config field holds which value).
 */
public class CustomIndicator extends BaseIndicator {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.indicatorSize;
        if (count <= 1) {
            return;
        }
        int width = (count - 1) * (config.borderColor + config.fillColor) + config.textColor;
        setMeasuredDimension(width, config.pressedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.indicatorSize;
        if (count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < count; i++) {
            boolean selected = i == config.currentPosition;
            int width = selected ? config.textColor : config.fillColor;
            barPaint.setColor(selected ? config.shadowAlpha : config.shadowColor);
            rect.set(left, 0, left + width, config.pressedColor);
            canvas.drawRoundRect(rect, config.highlightColor, config.highlightColor, barPaint);
            left += width + config.borderColor;
        }
    }
}
