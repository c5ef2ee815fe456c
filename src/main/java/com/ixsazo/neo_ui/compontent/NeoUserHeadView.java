/*
 * Draws a page header with a back icon on the left and a title text. initView loads the icon from
 * the fenlevo/img/new_back asset, and the caller supplies the tap action through setLeftOnclick
 * and the text through setTitle.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.DensityUtil;
import app.ui.ResourceHelper;

public class NeoUserHeadView extends RelativeLayout {

    private Context context;
    private ImageView imgLeft;
    private TextView tvTitle;


    public NeoUserHeadView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Layout and view ids are looked up by name in the app's package at runtime, so those
        // names must exist there.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ui_view_user_head_view", "layout", context.getApplicationInfo().packageName), this, true);
        imgLeft = findViewById(context.getResources().getIdentifier("iv_left", "id", context.getApplicationInfo().packageName));
        tvTitle = findViewById(context.getResources().getIdentifier("tv_title", "id", context.getApplicationInfo().packageName));
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), ResourceHelper.loadBitmap(context, "fenlevo/img/new_back"));
        // The back icon is mirrored in right-to-left layouts so it faces the reading direction.
        if (DensityUtil.isRtl(context)){
            bitmapDrawable.setAutoMirrored(true);
        }
        imgLeft.setImageDrawable(bitmapDrawable);
    }

    /**
     * Replaces any earlier listener on the icon; taps do nothing until this is called.
     */
    public void setLeftOnclick(OnClickListener onClickListener) {
        imgLeft.setOnClickListener(onClickListener);
    }

    /**
     * Setting a title is skipped when the layout has no tv_title view.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public NeoUserHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NeoUserHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public NeoUserHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }
}
