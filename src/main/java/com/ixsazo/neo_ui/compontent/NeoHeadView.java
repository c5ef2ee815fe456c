/*
 * A header bar that inflates ui_view_head_view into itself and looks up a left image, a title text
 * and a right image by resource name. initView sets the left image to the bitmap at
 * fenlevo/img/back, loaded through ResourceHelper and mirrored automatically in right-to-left
 * layouts. Callers then attach a click handler with setLeftOnclick and set the text with setTitle.
 * Both depend on the views found in initView, which every constructor runs.
 */
package com.ixsazo.neo_ui.compontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.DensityUtil;
import app.ui.ResourceHelper;

public class NeoHeadView extends RelativeLayout {

    private ImageView imgLeft;
    private ImageView imgRight;
    private TextView tvTitle;
    private Context context;

    public NeoHeadView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public NeoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public NeoHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @SuppressLint("NewApi")
    public NeoHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflater 那个view到该类
        String packageName = context.getApplicationInfo().packageName;
        inflater.inflate(context.getResources().getIdentifier("ui_view_head_view", "layout", packageName), this, true);

        String packageName1 = context.getApplicationInfo().packageName;
        imgLeft = (ImageView) findViewById(context.getResources().getIdentifier("iv_left", "id", packageName1));
        String packageName2 = context.getApplicationInfo().packageName;
        tvTitle = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", packageName2));
        String packageName3 = context.getApplicationInfo().packageName;
        imgRight = (ImageView) findViewById(context.getResources().getIdentifier("iv_right", "id", packageName3));


        // The bitmap is wrapped with the view's Resources so its target density matches the
        // screen.
        BitmapDrawable imageDrawable = new BitmapDrawable(context.getResources(), ResourceHelper.loadBitmap(context,"fenlevo/img/back"));
        // Auto-mirroring is turned on only for right-to-left contexts, so the image flips to face
        // the reading direction there and stays unchanged otherwise.
        if (DensityUtil.isRtl(context)) {
            imageDrawable.setAutoMirrored(true);
        }
        imgLeft.setImageDrawable(imageDrawable);
    }

    public void setLeftOnclick(OnClickListener click) {
        imgLeft.setOnClickListener(click);
    }

    public void setTitle(String title) {
        // tvTitle is null if the inflated layout has no view named tv_title, and in that case the
        // title is ignored.
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

}
