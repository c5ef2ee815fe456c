package com.fenlevo.neosdk.third.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.IndicatorProvider;
import app.ui.ThemeConstants;

/**
 * Base of the banner's page indicators: a View that is its own indicator view and carries the
 * config the banner fills in (page count, current page, sizes and colours). Subclasses draw it.
 */
public class BaseIndicator extends View implements IndicatorProvider {
    public ThemeConstants config = new ThemeConstants();

    public BaseIndicator(@NonNull Context context) {
        this(context, null);
    }

    public BaseIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public ThemeConstants getIndicatorConfig() {
        return config;
    }
}
