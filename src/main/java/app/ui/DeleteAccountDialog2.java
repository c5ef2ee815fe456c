/*
 * Builds and shows a non-cancelable second-step dialog for account deletion, laid out entirely in
 * code. show refuses to open a second copy while one is on screen, creates a Dialog with no title
 * and a transparent window, and calls buildContent. buildContent lays out a centered 340 by 240 dp
 * panel holding a prompt and two 300 dp wide buttons. The red button labelled by
 * Neo_DeleteAccount_Continue is wired to DismissClickListener7 and the green
 * Neo_DeleteAccount_Cancelapply button to ResetPasswordClickListener. A failure in show gives
 * toast 1902002 and a log entry, while a failure in buildContent is only logged.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/*
* @Description:  注销二次弹窗页
*/
public final class DeleteAccountDialog2 {
    public static DeleteAccountDialog2 instance;
    /**
     * Kept between calls so show can tell whether a previous dialog is still showing.
     */
    public Dialog dialog;
    /**
     * Set at the start of each show and used by buildContent and addHiddenView for views,
     * resources and dp conversion, so show must run before them.
     */
    public Activity activity;

    public void show(Activity activity) {
        this.activity =activity;
        NeoLog.i("NeoLoginDialog login:");
        try {
            // Repeated taps while the dialog is visible return here instead of stacking a second
            // one; a dismissed dialog is replaced by a fresh instance.
            if (dialog != null && dialog.isShowing()) {
                // 正对多次点击的处理，不作处理即可
                NeoLog.i("NeoLoginDialog Not closed, no operation！");
                return;
            }
            dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so the back key and taps outside the window do not close it.
            dialog.setCancelable(false);
            // buildContent catches its own exceptions, so a layout failure is only logged there
            // and the dialog is still shown on the next line.
            buildContent(dialog);
            dialog.show();
        } catch (Exception e) {
            ToastHelper.toast(activity, "1902002");
            NeoLog.e("NeoDelUserDialog  Exception:", e);
        }
    }

    public void buildContent(Dialog dialog) {
        try {
            // The "" + prefix turns a null lookup result into the text "null" rather than passing
            // null to setText.
            String tipStr = "" + NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cancelcommit_login");
            String cancelStr = "" + NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Cancelapply");
            String sureStr = "" + NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Continue");
            Activity activity = this.activity;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 0));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // applyDimension scales dp by the display density and the cast truncates, e.g. 240 dp
            // at density 2.0 gives 480 px and at 1.5 gives 360 px.
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 240,
                    activity.getResources().getDisplayMetrics()
            );
            layoutParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 340,
                    activity.getResources().getDisplayMetrics()
            );
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            //setBackground
            NeoUtils.setNewBackgroud(activity, relativeLayout, 340, Boolean.FALSE);

            // Adds a GONE divider at top margin 71; GONE views take no layout space but stay in
            // the view hierarchy.
            addHiddenView(relativeLayout);
            //提示
            RelativeLayout.LayoutParams cl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cl.setMarginStart((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50,
                    activity.getResources().getDisplayMetrics()
            ));
            cl.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80,
                    activity.getResources().getDisplayMetrics()
            );
            cl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            TextView cancel = new TextView(activity);
            cancel.setTextColor(Color.BLACK);
            cancel.setTextSize(15);
            cancel.setText(tipStr);
            relativeLayout.addView(cancel, cl);

            //确认按钮
            RelativeLayout.LayoutParams sureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sureParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 35,
                    activity.getResources().getDisplayMetrics()
            );
            sureParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 300,
                    activity.getResources().getDisplayMetrics()
            );
            sureParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Vertical layout inside the 240 dp panel: prompt at 80 dp, this button from 135 to
            // 170 dp, the cancel button from 180 to 215 dp, leaving a 10 dp gap between the
            // buttons and 25 dp below.
            sureParams.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 135,
                    activity.getResources().getDisplayMetrics()
            );
            Button sureBtn = new Button(activity);
            sureBtn.setPadding(0, 0, 0, 0);
            sureBtn.setText(sureStr);
            sureBtn.setAllCaps(false);
            sureBtn.setTextColor(Color.WHITE);
            // The colour is looked up by the resource name color_red through ResUtil; if the
            // lookup throws, the catch below logs it and the views after this point are never
            // added.
            sureBtn.setBackground(NeoUtils.createRectangleDrawable(this.activity.getResources().getColor(ResUtil.getInstance(this.activity).getIdentifier("color_red", "color")), Color.WHITE, 0, 0));
            NeoUtils.setOnTouch(sureBtn);

            sureBtn.setOnClickListener(new DismissClickListener7(dialog));
            relativeLayout.addView(sureBtn, sureParams);

            //取消
            RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cancelParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 35,
                    activity.getResources().getDisplayMetrics()
            );
            cancelParams.width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 300,
                    activity.getResources().getDisplayMetrics()
            );
            cancelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            cancelParams.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 180,
                    activity.getResources().getDisplayMetrics()
            );
            Button cancelBtn = new Button(activity);
            cancelBtn.setPadding(0, 0, 0, 0);
            cancelBtn.setText(cancelStr);
            cancelBtn.setAllCaps(false);
            cancelBtn.setTextColor(Color.WHITE);
            cancelBtn.setBackground(NeoUtils.createRectangleDrawable(this.activity.getResources().getColor(ResUtil.getInstance(this.activity).getIdentifier("colorMediumSeaGreen", "color")), Color.WHITE, 0, 0));
            NeoUtils.setOnTouch(cancelBtn);
            cancelBtn.setOnClickListener(new ResetPasswordClickListener(activity, dialog));

            relativeLayout.addView(cancelBtn, cancelParams);


            // The content is set, the dialog is shown, setNewBackgroud runs again with true where
            // the earlier call used FALSE, and setContentView is repeated with the same params.
            dialog.setContentView(relativeLayout, layoutParams);
            dialog.show();
            NeoUtils.setNewBackgroud(this.activity, relativeLayout, 340, true);
            dialog.setContentView(relativeLayout, layoutParams);
        } catch (Exception e) {
            NeoLog.e("NeoDelUserDialog:dialog", e);
        }
    }


    //隐藏图
    public void addHiddenView(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 1 by 300 line, 71 down from the top and centered horizontally, all converted by
        // DensityUtil.toPixels with the same first argument.
        params.height = (int) DensityUtil.toPixels(activity, 1, 1);
        params.width = (int) DensityUtil.toPixels(activity, 1, 300);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = (int) DensityUtil.toPixels(activity, 1, 71);
        TextView view = new TextView(activity);
        view.setText("");
        view.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        view.setVisibility(View.GONE);
        relativeLayout.addView(view, params);
    }
}
