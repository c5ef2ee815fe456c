/*
 * Builds and shows a modal unbind notice: a tip text, a "continue" button that only dismisses the
 * dialog, and a "sure" button handled by OtpUnbindClickListener. show refuses to act while an
 * earlier dialog is still showing. Otherwise it stores the activity, creates the dialog and calls
 * buildLayout. buildLayout reads the stored activity as its context, so show must set activity
 * before it runs. Both methods log failures instead of throwing.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class OtpUnbindDialog {
	/**
	 * Set by show and read by buildLayout as the context for every view; it is null before the
	 * first show.
	 */
	public Activity activity;
	/**
	 * The most recently created dialog, checked by show to avoid stacking a second one.
	 */
	public Dialog dialog;

	public static OtpUnbindDialog instance = null;

	public final void show(Activity activity) {
		NeoLog.i("OtpUnbindView show:");
		try {
			// activity is only replaced once no dialog is showing, so a call that returns here keeps
			// the activity this instance holds.
			if ((dialog != null) && dialog.isShowing()) {
				NeoLog.e("OtpUnbindView  Not closed, no operation！");
				return;
			}
			this.activity = activity;
			dialog = new Dialog(this.activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(17170445);
			// Back presses and outside touches do not dismiss the dialog, so only its buttons can
			// close it.
			dialog.setCancelable(false);
			buildLayout(dialog);
			dialog.show();
		} catch (Exception e) {
			NeoLog.e("OtpUnbindView show:", e);
		}
	}

	/**
	 * Precondition: activity must already be set, since every view and dimension lookup uses it as
	 * the context.
	 */
	public final void buildLayout(Dialog dialog) {
		try {
			Context context = activity;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawableResource(17170445);
			dialog.setCancelable(false);
			RelativeLayout contentLayout = new RelativeLayout(context);
			Drawable backDrawable = NeoUtils.createRectangleDrawable(-1,
					-1, 0, 0.0F);
			contentLayout.setBackground(backDrawable);

			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// applyDimension multiplies dp by the display density and the cast truncates; at
			// density 2.0 the 340x240 dp box becomes 680x480 px.
			p.height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240.0F, context
					.getResources().getDisplayMetrics()));
			p.width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340.0F, context
					.getResources().getDisplayMetrics()));
			p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

			RelativeLayout.LayoutParams pt = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The tip text gets a 50 dp start margin and a 20 dp top margin on top of horizontal
			// centering.
			pt.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, context
					.getResources().getDisplayMetrics()));
			pt.topMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context
					.getResources().getDisplayMetrics()));
			pt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

			TextView descTextII = new TextView(context);
			descTextII.setTextColor(Color.BLACK);
			descTextII.setTextSize(15.0F);
			String descStrII = NeoLanguageData.getInstance().getString(
					"Neo_OTP_UNBIND_TIPS");
			descTextII.setText(descStrII);
			contentLayout.addView(descTextII, pt);

			RelativeLayout.LayoutParams pg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pg.height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, context
					.getResources().getDisplayMetrics()));
			pg.width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0F, context
					.getResources().getDisplayMetrics()));
			pg.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			// The buttons are stacked by top margin alone: "continue" spans 135–170 dp and "sure"
			// spans 180–215 dp, leaving a 10 dp gap inside the 240 dp box.
			pg.topMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135.0F, context
					.getResources().getDisplayMetrics()));

			Button subBtn = new Button(context);
			subBtn.setPadding(0, 0, 0, 0);
			String subStr = NeoLanguageData.getInstance().getString(
					"Neo_OTP_BIND_CONTINUE");
			subBtn.setText(subStr);
			subBtn.setAllCaps(false);
			subBtn.setTextColor(Color.WHITE);
			// The red color is looked up by resource name through ResUtil, and the green one below
			// is looked up the same way.
			int colorId = ResUtil.getInstance(context).getIdentifier("color_red", "color");
			int red = context.getResources().getColor(colorId);
			Drawable drawable = NeoUtils.createRectangleDrawable(red, -1,
					0, 0.0F);
			subBtn.setBackground(drawable);
			NeoUtils.setOnTouch(subBtn);

			// The continue button only dismisses this dialog; it leaves the unbind state
			// untouched.
			subBtn.setOnClickListener(new DialogDismissListener(dialog));
			contentLayout.addView(subBtn, pg);

			RelativeLayout.LayoutParams pw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pw.height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, context
					.getResources().getDisplayMetrics()));
			pw.width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0F, context
					.getResources().getDisplayMetrics()));
			pw.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			pw.topMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0F, context
					.getResources().getDisplayMetrics()));

			Button sureBtn = new Button(context);
			sureBtn.setPadding(0, 0, 0, 0);
			String sureStr = NeoLanguageData.getInstance().getString("Neo_sure");
			sureBtn.setText(sureStr);
			sureBtn.setAllCaps(false);
			sureBtn.setTextColor(Color.WHITE);

			int gColorId = ResUtil.getInstance(context).getIdentifier(
					"colorMediumSeaGreen", "color");
			int g = context.getResources().getColor(gColorId);
			Drawable wdrawable = NeoUtils.createRectangleDrawable(g, -1,
					0, 0.0F);
			sureBtn.setBackground(wdrawable);
			NeoUtils.setOnTouch(sureBtn);

			// The listener receives this instance, so it can reach the stored activity and dialog.
			sureBtn.setOnClickListener(new OtpUnbindClickListener(this));
			contentLayout.addView(sureBtn, pw);
			NeoUtils.setNewBackgroud(activity, contentLayout, 340, true);
			// The params p make the content 340x240 dp and centered. If any earlier step throws,
			// this call is never reached and the dialog shows with no content.
			dialog.setContentView(contentLayout, p);
		} catch (Exception e) {
			NeoLog.e("OtpUnbindView:", e);
		}
	}
}
