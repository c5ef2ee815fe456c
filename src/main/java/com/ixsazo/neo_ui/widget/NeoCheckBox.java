/*
 * A checkbox whose button tint is set in each constructor from one colour list. The list uses
 * "neo_main_color" for the pressed, focused, activated and checked states and "neo_gray"
 * otherwise.
 */
package com.ixsazo.neo_ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.ui.ResourceHelper;

public class NeoCheckBox extends AppCompatCheckBox {

    /**
     * Stored before `getColorList` runs, because the constructors call `getColorList` and it reads
     * this field.
     */
    public final Context context;

    public NeoCheckBox(@NonNull Context context) {
        super(context);
        this.context = context;
        this.setSupportButtonTintList(getColorList());
    }

    private ColorStateList getColorList() {
        // A `ColorStateList` uses the first state set that matches. For example, a checked box
        // takes the fourth entry, "neo_main_color", and an unchecked one reaches the empty set at
        // the end, "neo_gray".
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated},
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.colorControlActivated},
                new int[]{}
        }, new int[]{
                //1
                ResourceHelper.getColor(context, "neo_main_color"),
                //2
                ResourceHelper.getColor(context, "neo_main_color"),
                //3
                ResourceHelper.getColor(context, "neo_main_color"),
                //4
                ResourceHelper.getColor(context, "neo_main_color"),
                //5
                ResourceHelper.getColor(context, "neo_main_color"),
                //6
                ResourceHelper.getColor(context, "neo_gray")

        }
        );
        return colorStateList;
    }

    public NeoCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setSupportButtonTintList(getColorList());
    }

    public NeoCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setSupportButtonTintList(getColorList());
    }
}
