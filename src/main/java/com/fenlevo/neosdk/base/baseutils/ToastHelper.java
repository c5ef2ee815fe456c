/*
 * Shows short toasts from any thread. toast and showCenterToast show the toast directly on the
 * main looper. From other threads they post one of the toast Runnables to a new main-looper
 * Handler. centerToast builds a custom view: a translucent black background holding centered text.
 * If building or showing throws, it falls back to doShowToast's plain Toast.makeText. Only an
 * Activity gets the custom view; other contexts go through toast.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import app.ui.ScreenAdapter;
import app.ui.SdkHolder;
import app.ui.ThemeColors;

public class ToastHelper {

    public static void centerToast(Activity activity, String message) {


        try {
            // A finishing or destroyed activity gets no toast at all, not even the plain fallback.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                final Toast toast = new Toast(activity);
                final RelativeLayout rlBgm = new RelativeLayout(activity);
                // The fill alpha of 188 out of 255 makes the background about 74% opaque black.
                rlBgm.setBackground(NeoUtils.createRectangleDrawable(Color.argb(188, 0, 0, 0), Color.BLACK, 0, 100.0F));
                RelativeLayout.LayoutParams rlBgmParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Horizontal margins of 30 and vertical margins of 25 are scaled to the screen by
                // ScreenAdapter and pad the text inside the background.
                rlBgmParams.setMargins(ScreenAdapter.scaleToScreen(activity, 30), ScreenAdapter.scaleToScreen(activity, 25),
                        ScreenAdapter.scaleToScreen(activity, 30), ScreenAdapter.scaleToScreen(activity, 25));
                final TextView toastTv = new TextView(activity);
                toastTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getInstance(activity).getDimen("neo_small_login_font_size"));
                toastTv.setText(" " + message + " ");
                int colorId = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_font_color", "color");
                ThemeColors themeColors = SdkHolder.instance;
                // The text color comes from the "neo_small_login_font_color" resource when it
                // exists (id > 0). Otherwise it is the SdkHolder theme's background color, and
                // white when no theme is set.
                int textColor = colorId > 0 ? ContextUtil.context.getResources().getColor(colorId) : (themeColors != null ? themeColors.getBackgroundColor() : Color.parseColor("#ffffff"));
                toastTv.setTextColor(textColor);
                toastTv.setGravity(Gravity.CENTER);

                rlBgm.addView(toastTv, rlBgmParams);
                toast.setView(rlBgm);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback uses the application context, so a plain toast can still appear.
            doShowToast(activity.getApplicationContext(), message);
        }
    }

    static void doShowToast(Context ct, String m) {
        try {
            // Always uses the application context. Exceptions are logged through NeoLog.e and do
            // not propagate.
            Toast.makeText(ct.getApplicationContext(), m, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            NeoLog.e("doShowToast", "doShowToast Exception:", e);
        }
    }

    public static void showCenterToast(final Context ct, final String msg) {

        if (ct instanceof Activity) {
            // On the main looper the custom view is built at once; from any other thread, a
            // CenterToastRunnable does the same work later on the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                NeoLog.e("4777777777777");
                centerToast((Activity) ct, msg);
            } else {
                Activity activity = (Activity) ct;
                final Handler main = new Handler(Looper.getMainLooper());
                main.post(new CenterToastRunnable(activity, msg));
            }
        } else {
            toast(ct, msg);
        }
    }

    public static void toast(final Context ct, final String msg) {
        if (ct instanceof Activity) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // For an Activity this shows the plain toast, the same as for any other context;
                // the branches differ only in which Runnable is posted.
                doShowToast(ct, msg);
            } else {
                Activity activity = (Activity) ct;
                final Handler main = new Handler(Looper.getMainLooper());
                main.post(new ActivityToastRunnable(activity, msg));
            }
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                doShowToast(ct, msg);
            } else {
                final Handler main = new Handler(Looper.getMainLooper());
                main.post(new ContextToastRunnable(ct, msg));
            }
        }

    }
}
