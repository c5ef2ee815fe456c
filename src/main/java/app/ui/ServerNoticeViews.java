/*
 * Builds the parts of a maintenance notice inside a given RelativeLayout. The parts are a
 * scrolling maintenance message, a "Notice" title, and a label that starts shown or hidden and is
 * returned to the caller. A game id of "202" switches the fixed texts to Russian; any other id
 * gives English. Sizes and margins mostly go through ScreenAdapter.scaleSize. The message's scroll
 * view and text view are both handed to a HeightSyncListener that runs on layout.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

public abstract class ServerNoticeViews {

    /**
     * The scroll view gets a fixed scaled area of 390 by 100 units. Longer text scrolls inside it,
     * and the bar stays visible because fading is turned off.
     */
    public static void addMaintenanceMessage(Activity activity, RelativeLayout layout) {
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        scrollView.setScrollbarFadingEnabled(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ScreenAdapter.scaleSize(100.0F);
        params.width = ScreenAdapter.scaleSize(390.0F);
        params.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, params, 30.0F);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params1.addRule(RelativeLayout.END_OF, -1);

        TextView textView = new TextView(activity);
        // getGameId is compared as a string, so only an exact "202" selects the Russian text.
        if (NeoData.getInstance().getGameId().equals("202")) {
            textView.setText("На сервере проводятся технические работы. Следите за новостями на наших официальных источниках.");
        } else {
            textView.setText("The server is currently undergoing maintenance. Please pay attention to the latest official announcements.");
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(NeoUtils.getColor(activity, "neo_count_down_text"));
        // Lines get 2 extra pixels plus a 1.1 spacing multiplier. The padding is in raw pixels and
        // is not scaled.
        textView.setLineSpacing(2.0F, 1.1F);
        textView.setPadding(15, 10, 15, 10);
        scrollView.addView(textView);
        layout.addView(scrollView, params);
        // The listener is added after the scroll view is attached, and it receives both views. It
        // is called on each global layout pass of the view tree while it stays registered.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightSyncListener(scrollView, textView));
    }

    public static void addNoticeLabel(Activity activity, RelativeLayout layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title gets a scaled box of 100 by 26 units, set in from the start edge by 42 scaled
        // units.
        params.height = ScreenAdapter.scaleSize(26.0F);
        params.width = ScreenAdapter.scaleSize(100.0F);
        params.setMarginStart(ScreenAdapter.scaleSize(42.0F));
        TextView textView = new TextView(activity);
        // Unlike the other sizes, the text size is a fixed 14 sp and is not scaled.
        textView.setTextSize(14.0F);
        if (NeoData.getInstance().getGameId().equals("202")) {
            textView.setText("Уведомление");
        } else {
            textView.setText("Notice");
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(NeoUtils.getColor(activity, "neo_count_down_ad"));
        layout.addView(textView, params);
    }

    /**
     * visible chooses between VISIBLE and GONE, so a hidden label takes up no space. The label has
     * no text set here and is returned for the caller to use.
     */
    public static TextView addVisibilityLabel(Activity activity, RelativeLayout layout, boolean visible) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, as used for rules that take no anchor, such as
        // CENTER_HORIZONTAL. The label is centered horizontally, 130 scaled units from the top.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.topMargin = ScreenAdapter.scaleSize(130.0F);
        TextView textView = new TextView(activity);
        if (visible) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(NeoUtils.getColor(activity, "neo_count_down_iaa_background"));
        textView.setAllCaps(false);
        layout.addView(textView, params);
        return textView;
    }
}
