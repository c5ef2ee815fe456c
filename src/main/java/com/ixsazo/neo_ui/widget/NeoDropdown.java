/*
 * A spinner subclass that adds no behaviour. Each constructor passes its arguments unchanged to
 * the matching `AppCompatSpinner` constructor, so it can be used anywhere the base spinner can.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class NeoDropdown extends AppCompatSpinner {
    public NeoDropdown(Context context) {
        super(context);
    }

    public NeoDropdown(Context context, int mode) {
        super(context, mode);
    }

    public NeoDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeoDropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NeoDropdown(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * `mode` selects dialog or dropdown presentation, and `popupTheme` styles the popup.
     */
    public NeoDropdown(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }




}
