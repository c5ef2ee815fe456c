/*
 * Shows a user-center dialog: a 300x280dp white panel with a back button, title, divider and a
 * centred vertical column of action buttons. show refuses to open a second dialog while one is
 * showing, then creates a non-cancelable Dialog, lets buildLayout fill it, and shows it. The
 * stored user info decides which buttons appear: an upgrade button only when isUpgrade is "0", a
 * bind button only when isBind is "0", and the customer-service button always. Every button and
 * the back button pass this instance to their listener. dismiss closes the dialog that show last
 * assigned.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class UserCenterView {

    public static UserCenterView instance;

    public Dialog dialog;
    public Activity activity;
    /**
     * Set to true just before the dialog is shown. Nothing in this class sets it back to false.
     */
    public boolean showing = false;

    /**
     * Closes any progress dialog, then the current dialog if one exists. Exceptions are logged and
     * not rethrown.
     */
    public final void dismiss() {
        NeoLog.i("dismiss", "NeoUserCenterView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e);
        }
    }

    public final void show(Activity activity) {
        this.activity = activity;
        NeoLog.i("toCenter", "NeoUserCenterView :", "");
        try {
            // Only a dialog that is currently showing blocks a new one. A dismissed dialog, or one
            // created but never shown, is replaced by a fresh Dialog.
            if (dialog != null && dialog.isShowing()) {
                NeoLog.e("toCenter", "NeoUserCenterView Not closed, no operation！", "");
                return;
            }
            dialog = new Dialog(this.activity);
            // Android requires it before content is set, so it must
            // stay ahead of buildLayout.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the root's own drawable visible, instead
            // of the window's default background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The back key and outside touches do not cancel the dialog; key events are handled by
            // UserCenterKeyListener instead.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new UserCenterKeyListener(this));
            buildLayout(dialog);
            showing = true;
            dialog.show();
        } catch (Exception e) {
            // If buildLayout throws, for example when a user-info value is null and toString
            // fails, showing is not set and the dialog is never shown. The unshown dialog stays in
            // the field, and the next show call builds a new one.
            NeoLog.e("toCenter", "NeoUserCenterView login Exception:", e);
        }
    }

    /**
     * Builds the whole panel into the given dialog and calls setContentView last. It reads the
     * activity field, so show must assign that field first.
     */
    public final void buildLayout(Dialog dialog) {
        // A new array is created on each build, so whatever the root's click listener keeps in it
        // starts zeroed for every dialog.
        final long[] mHits = new long[4];
        RelativeLayout root = new RelativeLayout(activity);
        root.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 280.0f);
        rootParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 300.0f);
        rootParams.addRule(14, -1);
        rootParams.addRule(15, -1);
        root.setOnClickListener(new ClickThrottleListener(mHits));
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backBtnParams.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        backBtnParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        backBtnParams.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f));
        backBtnParams.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        TextView backBtn = new TextView(activity);
        NeoUtils.setOnTouch(backBtn, true);
        backBtn.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back")));
        backBtn.setOnClickListener(new UserCenterCloseListener(this));
        RelativeLayout.LayoutParams backBtnParams2 = LayoutUtil.createRelativeParams(root, backBtn, backBtnParams, -2, -2);
        // Reusing the params returned for the back button, the title starts at 40dp: the back
        // icon's 20dp start margin plus its 20dp width.
        backBtnParams2.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 40.0f));
        backBtnParams2.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        TextView lblTitle = new TextView(activity);
        lblTitle.setTextColor(Color.BLACK);
        lblTitle.setTextSize(15.0f);
        TextUtil.appendLocalized("Neo_user_center", new StringBuilder(""), lblTitle);
        root.addView(lblTitle, backBtnParams2);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This is a 1dp line, 300dp wide, 43dp down, under the title.
        dividerParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, activity.getResources().getDisplayMetrics());
        // These convert directly through the display metrics. At density 2.0 this gives a 600px
        // width, with a 2px height above and an 86px top margin below. At density 1.5, the 1.5px
        // height truncates to 1px.
        dividerParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, activity.getResources().getDisplayMetrics());
        dividerParams.addRule(14, -1);
        dividerParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43.0f, activity.getResources().getDisplayMetrics());
        TextView divider = new TextView(activity);
        divider.setText("");
        divider.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        root.addView(divider, dividerParams);
        RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dividerParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dividerParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Rule 13 (CENTER_IN_PARENT) centres the button column in the panel both horizontally and
        // vertically.
        dividerParams2.addRule(13);
        LinearLayout btnLayout = new LinearLayout(activity);
        btnLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 10));
        btnLayout.setOrientation(LinearLayout.VERTICAL);
        // The value's string form must equal "0" exactly. Any other value, such as "1", leaves out
        // the upgrade button and only logs.
        String isUpgrade = SaveUserInfo.getInstance().getUserInfo(activity).get("isUpgrade").toString();
        if (isUpgrade.equals("0")) {
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 37.0f);
            btnParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
            // These margins are raw pixels, unlike the dp-converted sizes: 10px above and below
            // each 37dp button.
            btnParams.setMargins(0, 10, 0, 10);
            Button upgradeBtn = new Button(activity);
            NeoUtils.setOnTouch(upgradeBtn);
            upgradeBtn.setPadding(0, 0, 0, 0);
            upgradeBtn.setTextColor(Color.WHITE);
            String updateTitle = NeoLanguageData.getInstance().getString("Neo_update_title");
            upgradeBtn.setText("" + updateTitle);
            upgradeBtn.setAllCaps(false);
            upgradeBtn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
            upgradeBtn.setOnClickListener(new UpgradeClickListener(this));
            btnLayout.addView(upgradeBtn, btnParams);
        } else {
            NeoLog.e("setLayout", "User has been upgraded！", "");
        }
        String isBind = SaveUserInfo.getInstance().getUserInfo(activity).get("isBind").toString();
        // Same rule as for upgrade: the bind button appears only when isBind reads "0". The user
        // info is fetched again rather than reused from the earlier call.
        if (isBind.equals("0")) {
            LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams2.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 37.0f);
            btnParams2.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
            btnParams2.setMargins(0, 10, 0, 10);
            Button bindBtn = new Button(activity);
            NeoUtils.setOnTouch(bindBtn);
            bindBtn.setPadding(0, 0, 0, 0);
            bindBtn.setTextColor(Color.WHITE);
            String bindTitle = NeoLanguageData.getInstance().getString("Neo_bindneoil");
            bindBtn.setText("" + bindTitle);
            bindBtn.setAllCaps(false);
            bindBtn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
            bindBtn.setOnClickListener(new BindMailboxClickListener(this));
            btnLayout.addView(bindBtn, btnParams2);
        } else {
            NeoLog.e("setLayout", "User has bound mailbox！", "");
        }
        // The customer-service button is added in every case, so the column is never empty. With
        // both other buttons present, it holds three 37dp buttons plus 60px of margins.
        LinearLayout.LayoutParams btnParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams3.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 37.0f);
        btnParams3.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
        btnParams3.setMargins(0, 10, 0, 10);
        Button customerServiceBtn = new Button(activity);
        NeoUtils.setOnTouch(customerServiceBtn);
        customerServiceBtn.setPadding(0, 0, 0, 0);
        customerServiceBtn.setTextColor(Color.WHITE);
        String csTitle = NeoLanguageData.getInstance().getString("Neo_customer_service");
        customerServiceBtn.setText("" + csTitle);
        customerServiceBtn.setAllCaps(false);
        customerServiceBtn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        customerServiceBtn.setOnClickListener(new CustomerServiceClickListener(this));
        btnLayout.addView(customerServiceBtn, btnParams3);
        root.addView(btnLayout, dividerParams2);
        // rootParams centres the panel through rules 14 and 15 and fixes its size at 300x280dp.
        dialog.setContentView(root, rootParams);
    }
}
