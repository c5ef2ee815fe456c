/*
 * A rounded, button-like layout that disables itself, turns grey and counts seconds down in its
 * title once startCountDown is called, then restores its icon, enabled state and main-color
 * background when the timer finishes. initView inflates ui_view_count_view into this view and
 * finds the background view, icon and title by resource name. The CountDownTimer held in count
 * drives every later change. Calling startCountDown again restarts the count, while cancel stops
 * it without restoring the idle look.
 */
package com.ixsazo.neo_ui.compontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.ResourceHelper;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public class NeoCountDownCodeView extends RelativeLayout {
    private View view;
    private ImageView iv_send_code;
    private TextView tvTitle;
    Context context;
    /**
     * Holds the running timer, or null before the first start and after cancel; startCountDown
     * replaces it.
     */
    CountDownTimer count = null;
    /**
     * Corner radius in pixels, computed once in initView and used by both the idle and the
     * counting backgrounds.
     */
    private int radius;

    public NeoCountDownCodeView(Context context) {
        super(context);
        initView(context);
    }

    public NeoCountDownCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoCountDownCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public NeoCountDownCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflater 那个view到该类
        String packageName = context.getApplicationInfo().packageName;
        inflater.inflate(context.getResources().getIdentifier("ui_view_count_view", "layout", packageName), this, true);

        String packageName3 = context.getApplicationInfo().packageName;
        view = findViewById(context.getResources().getIdentifier("layout", "id", packageName3));
        // Converts 20 dp to pixels with rounding: at density 2.0 it is 2.0 * 20 + 0.5 = 40.5, cast
        // to 40; at 1.5 it is 30.5, cast to 30.
        radius = (int) (context.getResources().getDisplayMetrics().density * 20f + 0.5f);
        view.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(context, "main_color"), 0, 0, radius));


        String packageName1 = context.getApplicationInfo().packageName;
        iv_send_code = (ImageView) findViewById(context.getResources().getIdentifier("iv_send_code", "id", packageName1));
        String packageName2 = context.getApplicationInfo().packageName;
        tvTitle = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", packageName2));

        // The root itself is made transparent so only the rounded inner view's background is seen.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void cancel() {
        if (count != null) {
            count.cancel();
            // Clearing the field makes a second cancel do nothing.
            count = null;
        }
    }

    public void startCountDown(int customerOutTime) {
        if (count != null) {
            // Stopping the old timer first keeps two timers from writing to the same views.
            count.cancel();
        }
        // Total length is customerOutTime seconds with a tick every second, so 60 gives 60000 ms;
        // the multiplication is done in int before widening to long.
        count = new CountDownTimer(customerOutTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    NeoLanguageData.getInstance().getString("Neo_getbindcode");
                    NeoCountDownCodeView.this.setEnabled(false);
                    iv_send_code.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    // Shows whole seconds left by truncation: 59400 ms remaining displays 59.
                    tvTitle.setText(String.valueOf(millisUntilFinished / 1000));
                    view.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#8d8d8d"), Color.WHITE, 0, radius));
                } catch (Exception e) {
                    NeoLog.e("setRefresh", "onTick Exception:", e);
                }
            }

            @Override
            public void onFinish() {
                try {
                    NeoLanguageData.getInstance().getString("Neo_getbindcode");
                    NeoCountDownCodeView.this.setEnabled(true);
                    iv_send_code.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    view.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(context, "main_color"), 0, 0, radius));
                } catch (Exception e) {
                    NeoLog.e("setRefresh", "onFinish Exception:", e);
                }
            }
        }.start();
    }


}
