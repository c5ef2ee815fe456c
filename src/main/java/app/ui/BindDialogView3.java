/*
 * Builds the bind-account dialog as a fixed-size card made of views created in code, and closes it
 * again. buildDialogView needs activity set first, because every view is constructed with it. It
 * stores the email and password fields in public fields, so the listeners it creates with this
 * instance can reach them. Inside one RelativeLayout it places, by top margins, a back control, a
 * title, a divider line, the email and password fields, an explanatory text, a password visibility
 * icon and a confirm button. dismiss closes the progress dialog and the stored dialog, then hands
 * SetFlagRunnable to ThreadUtil with a 200 delay.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.view.NeoEditText;

/**
 * 綁定帳號對話框的視圖
 *
 */
public final class BindDialogView3 {
	
	//單一實例
	public static BindDialogView3 instance;
	
	/**
	 * This is the dialog that dismiss closes. buildDialogView uses its parameter of the same name
	 * instead, so this field must be set separately for dismiss to close anything.
	 */
	public Dialog dialog;
	public NeoEditText emailInput;
	/**
	 * Context for every view and resource lookup in buildDialogView; it must be non-null before
	 * that call.
	 */
	public Activity activity;
	/**
	 * Reset to false each time the view is built, to match the masked password field and the
	 * show_view_off icon.
	 */
	public boolean passwordVisible = false;
	public NeoEditText passwordInput;
	public String pendingMessage;
	public String pendingTitle;

	/**
	 * dismiss
	 */
	public void dismiss() {
		NeoLog.s("dismiss","BindDialogView dismiss:","");
		// The steps run in order inside one try. If closing the progress dialog throws, the dialog
		// is not dismissed and nothing is scheduled; the exception is only logged.
		try {
			ProgressUtil.getInstance().closeProgressDialog();
			if(dialog != null) {
				dialog.dismiss();
			}
			ThreadUtil.runPostDelayed(new SetFlagRunnable(), 200L);
		} catch (Exception e) {
			NeoLog.e("dismiss","dismiss Exception",e);
		}

	}
	
	/**
	 * 建立對話框的視圖
	 */
	public void buildDialogView(final Dialog dialog) {
		// Root card; every later view is positioned inside it by margins, and mainParam centers
		// the card itself in the dialog.
		RelativeLayout mainL = new RelativeLayout(activity);
		mainL.setBackground(NeoUtils.createRectangleDrawable(0xffffffff, 0xffffffff, 0, 20));
		// The explicit sizes below override WRAP_CONTENT, giving a fixed 300 x 280
		// dp card. In addRule, -1 is RelativeLayout.TRUE.
		RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainParam.height = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 280);
		mainParam.width = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 300);
		mainParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		mainParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);


		
		// A 40 x 40 dp container at the card's top-start corner that holds the back image. Clicks
		// are taken on this container, so the touch area is larger than the 20 dp image.
		RelativeLayout returnL = new RelativeLayout(activity);
		// This second background call targets mainL again, so this drawable is the one the card
		// keeps and returnL gets none.
		mainL.setBackground(NeoUtils.createRectangleDrawable(0xffffffff, 0xffffffff, 0, 10));
		RelativeLayout.LayoutParams returnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		returnParam.height = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 40);
		returnParam.width = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 40);
		returnParam.setMarginStart((int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 0));
		returnParam.topMargin = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 0);


		RelativeLayout.LayoutParams returnImgParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		returnImgParam.height = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 20);
		returnImgParam.width = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 20);
		// A 20 dp start margin plus the 20 dp width ends exactly at the container's 40 dp edge;
		// vertically, 14 + 20 = 34 dp fits inside 40.
		returnImgParam.setMarginStart((int) DimensionUtil.toPixels(
				activity, TypedValue.COMPLEX_UNIT_DIP, 20));
		returnImgParam.topMargin = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 14);

		TextView returnImg = new TextView(activity);
		Drawable drawable = new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity,"fenlevo/img/back"));
		returnImg.setBackground(drawable);
		NeoUtils.setOnTouch(returnImg,true);

		returnL.setOnClickListener(new ClickForwarder(this));
		returnL.addView(returnImg, returnImgParam);
		mainL.addView(returnL, returnParam);


		RelativeLayout.LayoutParams nameParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The same dp-to-pixel conversion, done directly with TypedValue.applyDimension: at
		// density 2.0, 40 dp gives 80 px, and the int cast drops any fraction.
		nameParam.setMarginStart((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources()
				.getDisplayMetrics()));
		nameParam.topMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources()
				.getDisplayMetrics());

		TextView nameT = new TextView(activity);
		nameT.setTextColor(0xff000000);
		nameT.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenAdapter.scaleSize(15));
		// Appending "" means a null lookup result becomes the text "null" rather than null being
		// passed to setText.
		nameT.setText(NeoLanguageData.getInstance().getString("Neo_update_title")+"");
		mainL.addView(nameT, nameParam);


		// An empty TextView 1 dp tall and 300 dp wide, filled with neo_text_color, serves as a
		// divider across the full card width, 43 dp from the top and just below the title.
		RelativeLayout.LayoutParams noticeImageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noticeImageParam.height = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 1);
		noticeImageParam.width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
		noticeImageParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		noticeImageParam.topMargin = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 43);

		TextView noticeImageT = new TextView(activity);
		noticeImageT.setText("");

		noticeImageT.setBackgroundColor(NeoUtils.getColor(activity,"neo_text_color"));

		mainL.addView(noticeImageT, noticeImageParam);

		RelativeLayout.LayoutParams accountParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		accountParam.height = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 37);
		accountParam.width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
		accountParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// The email field occupies 53 to 90 dp from the top; the password field starts at 99 dp,
		// leaving a 9 dp gap.
		accountParam.topMargin = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 53);

		// 账号
		emailInput = new NeoEditText(activity);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12));
		emailInput.setTextColor(0xff000000);
		emailInput.setHint(NeoLanguageData.getInstance().getString("Neo_login_email"));
		// Padding is in raw pixels, not dp, so the 5 px text inset looks smaller on dense screens.
		emailInput.setPadding(5, 0, 0, 0);
		emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), 0xffffffff, 0, 10));
		emailInput.setOnFocusChangeListener(new EmptyFocusListener5());
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to its full-screen extract
		// editor, so the dialog stays visible while typing, notably in landscape.
		emailInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		emailInput.setSingleLine();
		mainL.addView(emailInput, accountParam);

		//密码
		RelativeLayout.LayoutParams passwordParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		passwordParam.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 37, activity.getResources()
				.getDisplayMetrics());
		passwordParam.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 260, activity.getResources()
				.getDisplayMetrics());
		passwordParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		passwordParam.topMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 99, activity.getResources()
				.getDisplayMetrics());

		passwordInput = new NeoEditText(activity);
		passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12));
		passwordInput.setTextColor(0xff000000);
		passwordInput.setHint(NeoLanguageData.getInstance().getString("Neo_login_password"));
		passwordInput.setPadding(5, 0, 0, 0);

		passwordInput.setBackground(NeoUtils.createRectangleDrawable(
				NeoUtils.getColor(activity,"neo_backgroud_color"), 0xFFFFFFFF, 0, 10));
		try {
			// LengthFilter caps the password at 20 characters. setFilters replaces any filters
			// already on the field, and if this step fails the field is left uncapped.
			InputFilter[] filters = {
					new InputFilter.LengthFilter(20)
			};
			passwordInput.setFilters(filters);
		} catch (Exception e) {
			// 忽略
		}
		passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordInput.setSingleLine();
		mainL.addView(passwordInput, passwordParam);


		RelativeLayout.LayoutParams linkParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linkParam.height = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 37);
		linkParam.width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 260);
		linkParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// At 225 dp down with a 37 dp height, the button ends at 262 dp, inside the 280 dp card.
		linkParam.topMargin = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 225);


		Button linkT = new Button(activity);
		NeoUtils.setOnTouch(linkT);
		linkT.setPadding(0, 0, 0, 0);
		linkT.setTextColor(0xffffffff);
		linkT.setText(NeoLanguageData.getInstance().getString("Neo_sure")+ "");
		// Without this, a Button may show its label in upper case under the theme's default style.
		linkT.setAllCaps(false);
		linkT.setBackground(NeoUtils.createRectangleDrawable(
				NeoUtils.getColor(activity,"colorMediumSeaGreen"), 0xFFFFFFFF, 0, 10));
		// UpgradeButtonListener receives this instance, through which the public email and
		// password fields can be read.
		linkT.setOnClickListener(new UpgradeButtonListener(this));
		mainL.addView(linkT, linkParam);


		RelativeLayout.LayoutParams remindBgParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		remindBgParam.height = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, -2);
		remindBgParam.width = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 260);
		remindBgParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// The explanatory text starts at 141 dp, 5 dp below the bottom of the password field at
		// 136 dp.
		remindBgParam.topMargin = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 141);


		LinearLayout remindBgT = new LinearLayout(activity);

		remindBgT.setBackground(NeoUtils.createRectangleDrawable(
				0xffffffff, 0xffffffff, 0, 10));
		remindBgT.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams remindParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView remindT = new TextView(activity);
		remindT.setTextColor(0xff000000);
		remindT.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenAdapter.scaleSize(11));
		// The two leading spaces indent the first line of the text.
		remindT.setText("  " + NeoLanguageData.getInstance().getString("Neo_updateaccount_text") + "");
		remindBgT.addView(remindT, remindParam);

		mainL.addView(remindBgT, remindBgParam);

		RelativeLayout.LayoutParams showPwdParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		showPwdParam.height = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 15);
		showPwdParam.width = (int) DimensionUtil.toPixels(
				activity, TypedValue.COMPLEX_UNIT_DIP, 20);
		// Placement is worked out against the password field. That field is 260 dp wide and
		// centered in the 300 dp card, so it spans 20 to 280 dp. The icon starts at 245 dp and is
		// 20 dp wide, so it spans 245 to 265 dp. Its 110 dp top and 15 dp height fall inside the
		// field's 99 to 136 dp band, so it overlays the field's end.
		showPwdParam.setMarginStart((int) DimensionUtil.toPixels(
				activity, TypedValue.COMPLEX_UNIT_DIP, 245));
		showPwdParam.topMargin = (int) DimensionUtil.toPixels(activity,
				TypedValue.COMPLEX_UNIT_DIP, 110);

		TextView showPwdT = new TextView(activity);
		drawable = new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity,"fenlevo/img/show_view_off"));
		showPwdT.setBackground(drawable);
		// Building the view starts with the password hidden: the flag, the masking transformation
		// and the show_view_off icon are set together so they agree.
		passwordVisible = false;
		passwordInput.setNeoTransformationMethod(PasswordTransformationMethod .getInstance());
		drawable = new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off"));
		showPwdT.setBackground(drawable);
		// The toggle listener receives both this instance and the icon view, so it has access to
		// passwordVisible, the password field and the icon.
		showPwdT.setOnClickListener(new PasswordToggleClickListener(this, showPwdT));
		mainL.addView(showPwdT, showPwdParam);

		// 添加 mainL

		dialog.setContentView(mainL, mainParam);
	}

	
	/**
	 * 系统错误
	 */
	public void showErrorToast(final int code, final String msg) {
		NeoLog.s("reUpgradeHttp","reUpgradeHttp########","");
		// Example: code 500 with msg "timeout" produces the toast text "code:500 , msgtimeout".
		ToastHelper.toast(activity, "code:" + code + " , msg" + msg);
	}

}
