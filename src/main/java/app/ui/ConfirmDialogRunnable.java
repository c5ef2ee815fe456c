/*
 * Builds and shows a non-cancelable confirmation dialog with a title, a content message and two
 * buttons, laying out every view in code instead of from XML. The localized OK and cancel labels
 * are resolved first. Backgrounds and text colors come from ButtonStyler server images, with
 * fallbacks when an image is missing. The cancel button gets a DialogDismissListener3 holding the
 * dialog. The OK button gets a DialogOkClickListener holding this runnable and the dialog, which
 * is how the held callback, title and content reach the click handler. Because it creates a Dialog
 * and views, it has to be run on the UI thread while the activity is alive.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class ConfirmDialogRunnable implements Runnable {
    public final Activity activity;
    public final String title;
    public final String content;
    public final NeoOKCallBack callback;

    public ConfirmDialogRunnable(Activity activity, String title, String content, NeoOKCallBack callback) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The labels come from the Neo_sure and Neo_cancel keys, and each lookup starts from its
        // own empty StringBuilder.
        String okText = LocalizedTextAppender.appendLocalized("Neo_sure", new StringBuilder(""));
        String cancelText = LocalizedTextAppender.appendLocalized("Neo_cancel", new StringBuilder(""));
        Dialog dialog = new Dialog(activity);
        // With no title bar and a transparent window background, only the custom layout's own
        // background image is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches do not close the dialog, so it stays open until a
        // button handler dismisses it.
        dialog.setCancelable(false);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        // The count_down_bg server image is used when getServerImage returns one; a null result
        // falls back to setServerGroupBackground with the neo_server_background names.
        Bitmap bt = ButtonStyler.getServerImage(activity, "count_down_bg.png");
        if (null != bt) {
            BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bt);
            relativeLayout.setBackground(bgDrawable);
        } else {
            ButtonStyler.setServerGroupBackground(this.activity, relativeLayout, "neo_server_background.png",
                    "neo_server_background", 0);
        }

        // These params are applied at setContentView. They fix the panel at 380 by 220 scaled
        // units and center it both ways.
        RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramLayout.height = ScreenAdapter.scaleSize(220);
        paramLayout.width = ScreenAdapter.scaleSize(380);
        paramLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        paramLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!DeviceUtil.isTabletLayout(activity)) {
                titleParams.topMargin = ScreenAdapter.scaleSize(8);
            } else {
                titleParams.topMargin = ScreenAdapter.scaleSize(8);
            }
        } else {
            titleParams.topMargin = ScreenAdapter.scaleSize(8);
        }

        TextView tvTitle = new TextView(activity);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvTitle.setText(title);
        ButtonStyler.setServerTextColor(activity, tvTitle, "neo_server_tips_title_text");
        // titleParams is replaced by the params returned from addViewWithParams, and the
        // orientation-dependent margins below are set on that returned object.
        titleParams = ViewLayoutHelper.addViewWithParams(relativeLayout, tvTitle, titleParams, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A phone in portrait positions the title with margins from the top. Tablets and landscape
        // center it in the parent instead.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!DeviceUtil.isTabletLayout(activity)) {
                titleParams.setMarginStart(ScreenAdapter.scaleSize(20));
                titleParams.setMarginEnd(ScreenAdapter.scaleSize(20));
                titleParams.setMargins(0, 100, 0, 20);
            } else {
                titleParams.setMarginStart(ScreenAdapter.scaleSize(20));
                titleParams.setMarginEnd(ScreenAdapter.scaleSize(20));
                titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
        } else {
            titleParams.setMarginStart(ScreenAdapter.scaleSize(20));
            titleParams.setMarginEnd(ScreenAdapter.scaleSize(20));
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }

        TextView tvContent = new TextView(activity);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvContent.setText(content);
        tvContent.setGravity(Gravity.CENTER);
        ButtonStyler.setServerTextColor(activity, tvContent, "neo_server_tips_content_text");
        RelativeLayout.LayoutParams layoutParams = ViewLayoutHelper.addViewWithParams(relativeLayout, tvContent, titleParams, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The cancel button is 120 by 35 scaled units, sits 40 in from the start edge and is
        // pinned 15 above the bottom.
        layoutParams.height = ScreenAdapter.scaleSize(35.0f);
        layoutParams.width = ScreenAdapter.scaleSize(120.0f);
        layoutParams.setMarginStart(ScreenAdapter.scaleSize(40.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = ScreenAdapter.scaleSize(15.0f);
        Button btCancel = new Button(activity);
        btCancel.setPadding(0, 0, 0, 0);
        btCancel.setText(cancelText);
        btCancel.setAllCaps(false);
        btCancel.setTextColor(Color.BLACK);
        // The cancel background is the neo_bt_cancel server image when getServerImage returns one;
        // otherwise setServerViewBackground applies neo_bt_mr.
        Bitmap cancelBt = ButtonStyler.getServerImage(activity, "neo_bt_cancel.png");
        if (null != cancelBt) {
            btCancel.setBackground(new BitmapDrawable(activity.getResources(), cancelBt));
        } else {
            ButtonStyler.setServerViewBackground(activity, btCancel, "neo_bt_mr.png", null);
        }
        // Black is set first, so it is the text color unless this ButtonStyler call applies a
        // server color.
        ButtonStyler.setServerTextColor(activity, btCancel, "neo_server_tips_cancel_text");
        NeoUtils.setOnTouch(btCancel);
        // The cancel handler is given only the dialog, not this runnable.
        btCancel.setOnClickListener(new DialogDismissListener3(dialog));
        relativeLayout.addView(btCancel, layoutParams);

        RelativeLayout.LayoutParams layoutParamsok = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParamsok.height = ScreenAdapter.scaleSize(35.0f);
        layoutParamsok.width = ScreenAdapter.scaleSize(120.0f);
        // The OK button is the same size at 200 from the start. With cancel at 40, the two
        // 120-wide buttons span 40 to 160 and 200 to 320 of the 380-wide panel, leaving a 40 gap
        // between them.
        layoutParamsok.setMarginStart(ScreenAdapter.scaleSize(200.0f));
        layoutParamsok.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsok.bottomMargin = ScreenAdapter.scaleSize(15.0f);
        Button btOK = new Button(activity);
        btOK.setPadding(0, 0, 0, 0);
        btOK.setText(okText);
        btOK.setAllCaps(false);
        btOK.setTextColor(Color.BLACK);
        NeoUtils.setOnTouch(btOK);
        // Unlike cancel, the OK button has no server-image check and always goes through
        // setServerViewBackground with neo_bt_on.
        ButtonStyler.setServerViewBackground(activity, btOK, "neo_bt_on.png", null);
        ButtonStyler.setServerTextColor(activity, btOK, "neo_server_tips_ok_text");
        btOK.setOnClickListener(new DialogOkClickListener(this, dialog));
        relativeLayout.addView(btOK, layoutParamsok);

        // paramLayout supplies the panel's size and centering here, and the content has to be set
        // before show() for it to appear.
        dialog.setContentView(relativeLayout, paramLayout);
        dialog.show();

    }

}
