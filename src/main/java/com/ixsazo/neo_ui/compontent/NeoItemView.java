/*
 * Builds a settings-style row with a left icon, a title, an optional right icon and a red dot
 * badge. setData fills the row: it loads the left icon from an asset under fenlevo/img/, shows or
 * hides a built-in arrow on the right, and shows the red dot only when a key was given and
 * RedDotManager reports a dot for it. The other setters adjust the same child views afterwards, so
 * a later setData call overwrites their image and visibility changes.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.DensityUtil;
import app.ui.RedDotManager;
import app.ui.ResourceHelper;

public class NeoItemView extends ConstraintLayout {
    private Context context;
    private ImageView imgLeft;
    private TextView tvTitle;
    private ImageView imgRight;
    private View red_dot;
    /**
     * Set only by the four-argument setData and kept for later calls, so a three-argument setData
     * after it still checks the same key.
     */
    private String redKey;


    public NeoItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "ui_view_item_view"), this, true);

        imgLeft = findViewById(ResourceHelper.getViewId(context, "iv_left"));
        tvTitle = findViewById(ResourceHelper.getViewId(context, "tv_text"));
        imgRight = findViewById(ResourceHelper.getViewId(context, "iv_right"));
        red_dot = findViewById(ResourceHelper.getViewId(context, "red_dot"));
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * LinkMovementMethod is needed for ClickableSpan parts of the text to react to taps; the title
     * also switches to the main_color resource.
     */
    public void setClickSpan(SpannableString count) {
        tvTitle.setText(count);
        tvTitle.setTextColor(ResourceHelper.getColor(tvTitle.getContext(), "main_color"));
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setData(String title, String name, boolean showArrow, String key) {
        this.redKey = key;

        setData(title, name, showArrow);
    }

    /**
     * wh and margin are in dp; in right-to-left layouts the margin goes on the right side, which
     * is the start side there, otherwise on the left.
     */
    public void setImgLeft(int wh, int margin) {
        LayoutParams layoutParams = (LayoutParams) imgLeft.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(getContext(), wh);
        layoutParams.width = DensityUtil.dpToPx(getContext(), wh);
        if (DensityUtil.isRtl(imgRight.getContext())){
            layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), margin);
        }else {
            layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), margin);
        }
    }

    /**
     * Uses the same dp conversion as setImgLeft, but the margin goes on the end side: left in
     * right-to-left layouts, right otherwise.
     */
    public void setImgRight(int wh, int margin) {
        LayoutParams layoutParams = (LayoutParams) imgRight.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(getContext(), wh);
        layoutParams.width = DensityUtil.dpToPx(getContext(), wh);
        if (DensityUtil.isRtl(imgRight.getContext())){
            layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), margin);
        }else {
            layoutParams.rightMargin = DensityUtil.dpToPx(getContext(), margin);
        }
    }

    /**
     * name is a file under fenlevo/img/. This replaces any arrow set by setData, and a later
     * setData with showArrow false hides it again.
     */
    public void setImgRight(String name, final OnClickListener onClickListener){
        imgRight.setImageDrawable(new BitmapDrawable(context.getResources(),
                ResourceHelper.loadBitmap(context, "fenlevo/img/" + name)));
        imgRight.setOnClickListener(onClickListener);
        imgRight.setVisibility(VISIBLE);
    }

    /**
     * Limits the title to one line of at most max ems and cuts overflow with an ellipsis at the
     * end.
     */
    public void setMaxEms(int max) {
        tvTitle.setMaxEms(max);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setText(String txt) {
        tvTitle.setText(txt);
        tvTitle.setTextColor(ResourceHelper.getColor(tvTitle.getContext(), "main_color"));
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on anything it cannot parse.
     */
    public void setTextColor(String colorStr){
        tvTitle.setTextColor(Color.parseColor(colorStr));
    }

    public NeoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setData(String title, String name, boolean showArrow) {
        if (tvTitle != null){
            tvTitle.setText(title);
        }
        imgLeft.setImageDrawable(new BitmapDrawable(context.getResources(), ResourceHelper.loadBitmap(context, "fenlevo/img/" + name)));
        if (showArrow) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), ResourceHelper.loadBitmap(context, "fenlevo/img/item_arrow"));
            if (DensityUtil.isRtl(context)){
                // Auto-mirroring flips the arrow in right-to-left layouts so it points toward the
                // end side.
                bitmapDrawable.setAutoMirrored(true);
            }
            imgRight.setImageDrawable(bitmapDrawable);
            imgRight.setVisibility(VISIBLE);
        } else {
            imgRight.setVisibility(GONE);
        }

        // Both conditions are needed: an empty or null key hides the dot without asking
        // RedDotManager.
        if (!TextUtils.isEmpty(redKey) && RedDotManager.hasRedDot(redKey)) {
            red_dot.setVisibility(VISIBLE);
        } else {
            red_dot.setVisibility(GONE);
        }
    }
}
