/*
 * Shows a three-segment bar with labels for weak, medium and strong passwords. The constructor
 * inflates the layout, adds three equal segments to the indicator and paints them gray.
 * setPasswordStrength then fills segments from left to right and colours only the label for the
 * given level. setColorBlocks relies on those three children existing, so it can only run after
 * the constructor has added them.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;

import app.ui.LocalizedTextUtils;
import app.ui.ResourceHelper;

public class NeoPasswordStrength extends LinearLayout {

    private LinearLayout colorIndicator;
    private TextView enoughText, mediumText, strongText;

    public NeoPasswordStrength(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context,"neo_forgot_password_strength"), this, true);
        colorIndicator = findViewById(ResourceHelper.getViewId(context,"color_indicator"));
        colorIndicator.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 20));
        enoughText = findViewById(ResourceHelper.getViewId(context,"enough_text"));
        mediumText = findViewById(ResourceHelper.getViewId(context,"medium_text"));
        strongText = findViewById(ResourceHelper.getViewId(context,"strong_text"));

        // Width 0 with weight 1 in addColorBlock makes the three segments split the indicator's
        // width equally.
        for (int i = 0; i < 3;i++){
            addColorBlock(Color.GRAY);
        }
        setColorBlocks(Color.GRAY, Color.GRAY, Color.GRAY);

        // Label texts are looked up by key through LocalizedTextUtils instead of being fixed
        // strings.
        LocalizedTextUtils.setLocalizedText("Neo_Pwd_Weak", enoughText);
        LocalizedTextUtils.setLocalizedText("Neo_Pwd_Medium", mediumText);
        LocalizedTextUtils.setLocalizedText("Neo_Pwd_Strong", strongText);
    }

    private void addColorBlock(int color) {
        TextView block = new TextView(getContext());
        block.setBackgroundColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        block.setLayoutParams(params);
        colorIndicator.addView(block);
    }

    /**
     * GradientDrawable radii come in pairs for top-left, top-right, bottom-right and bottom-left.
     * So segment 0 is rounded on its left corners, segment 2 on its right corners and segment 1
     * stays square, and together they form one pill shape.
     */
    private void setColorBlocks(int color1, int color2, int color3) {
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setColor(color1);
        shape1.setCornerRadii(new float[]{20, 20, 0, 0, 0, 0, 20, 20});
        colorIndicator.getChildAt(0).setBackground(shape1);

        colorIndicator.getChildAt(1).setBackgroundColor(color2);

        GradientDrawable shape3 = new GradientDrawable();
        shape3.setShape(GradientDrawable.RECTANGLE);
        shape3.setColor(color3);
        shape3.setCornerRadii(new float[]{0, 0, 20, 20, 20, 20, 0, 0});
        colorIndicator.getChildAt(2).setBackground(shape3);
    }

    /**
     * Each level keeps the lower segments filled: level 1 gives red, orange (#FFA500), gray, and
     * level 2 adds green. Any other value, such as -1 or 3, resets everything to gray.
     */
    public void setPasswordStrength(int level) {
        //密码强度（0：弱；1：中；2：强）
        switch (level) {
            case 0:
                setColorBlocks(Color.RED, Color.GRAY, Color.GRAY);
                enoughText.setTextColor(Color.RED);
                mediumText.setTextColor(Color.GRAY);
                strongText.setTextColor(Color.GRAY);
                break;
            case 1:
                setColorBlocks(Color.RED, Color.parseColor("#FFA500"), Color.GRAY);
                enoughText.setTextColor(Color.GRAY);
                mediumText.setTextColor(Color.parseColor("#FFA500"));
                strongText.setTextColor(Color.GRAY);
                break;
            case 2:
                setColorBlocks(Color.RED, Color.parseColor("#FFA500"), Color.GREEN);
                enoughText.setTextColor(Color.GRAY);
                mediumText.setTextColor(Color.GRAY);
                strongText.setTextColor(Color.GREEN);
                break;
            default:
                setColorBlocks(Color.GRAY, Color.GRAY, Color.GRAY);
                enoughText.setTextColor(Color.GRAY);
                mediumText.setTextColor(Color.GRAY);
                strongText.setTextColor(Color.GRAY);
        }
    }

}
