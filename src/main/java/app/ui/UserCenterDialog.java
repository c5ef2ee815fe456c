/*
 * Builds and shows the user center as a no-title, non-cancelable dialog over the given activity,
 * and closes it together with any progress dialog. show stores the activity and returns early if
 * its previous dialog is still showing. Otherwise it creates and sets up a new Dialog and calls
 * buildLayout before showing it. buildLayout draws a card with a back button, a localized title, a
 * divider and a vertical column of buttons. The column has upgrade while saved isUpgrade is "0",
 * bind while isBind is "0", and customer service in every case.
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

public final class UserCenterDialog {
    /**
     * Set to true when show builds the layout; nothing in this class sets it back to false.
     */
    public boolean shown = false;

    /**
     * The latest Dialog created by show; it stays null until the first show, and dismiss acts on
     * it.
     */
    public Dialog dialog;
    public Activity activity;
    public static UserCenterDialog instance;

    /**
     * Closes the shared progress dialog first, then this dialog if one exists. If the first step
     * throws, the second is skipped and the error is only logged.
     */
    public final void dismiss() {
        NeoLog.i("dismiss", "NeoUserCenterView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e);
        }
    }

    //显示用户中心
    public final void show(Activity context) {
        this.activity = context;
        NeoLog.i("toCenter", "NeoUserCenterView :", "");
        try {
            // Keeps a second user center from stacking on the first. The activity field has
            // already been replaced when this returns early.
            if (this.dialog != null && this.dialog.isShowing()) {
                NeoLog.e("toCenter", "NeoUserCenterView Not closed, no operation！", "");
                return;
            }
            this.dialog = new Dialog(this.activity);
            // The no-title feature must be requested before buildLayout sets
            // the content view.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background, only the card drawn by buildLayout shows, and
            // no default window frame.
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Neither back presses nor outside touches cancel the dialog; key handling goes to
            // KeyDismissListener.
            this.dialog.setCancelable(false);
            this.dialog.setOnKeyListener(new KeyDismissListener(this));

            buildLayout(this.dialog);
            // The flag is set before dialog.show(), so if show throws, shown stays true and the
            // error is only logged.
            this.shown = true;
            this.dialog.show();
        } catch (Exception e) {
            NeoLog.e("toCenter", "NeoUserCenterView login Exception:", e);
        }
    }

    /**
     * Every view here is built from this.activity, so show must assign it before calling this
     * method.
     */
    public final void buildLayout(Dialog dialog) {

        RelativeLayout relativeLayout;
        LinearLayout parent;
        RelativeLayout.LayoutParams params;
        TextView titleView;
        int pxHeight;

        relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 20));

        // Height and width are then replaced by 280 and 300 converted through
        // DimensionUtil.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = pxHeight = (int) DimensionUtil.toPixels(this.activity, 1, 280);
        pxHeight = (int) DimensionUtil.toPixels(this.activity, 1, 300);
        params.width = pxHeight;
        // These center the card in the window.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Each build gives ArrayClickListener a new long array of four slots as the card's click
        // handler.
        relativeLayout.setOnClickListener(new ArrayClickListener(new long[4]));

        TextView backButton;
        int temp;

        RelativeLayout.LayoutParams backParams;
        RelativeLayout.LayoutParams layoutParams;

        backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The back button is 20 by 20, 20 in from the start and 14 from the top, converted the
        // same way as the card size.
        backParams.height = temp = (int) DimensionUtil.toPixels(this.activity, 1, 20);
        backParams.width = temp = (int) DimensionUtil.toPixels(this.activity, 1, 20);
        backParams.setMarginStart(temp = (int) DimensionUtil.toPixels(this.activity, 1, 20));
        backParams.topMargin = (int) DimensionUtil.toPixels(this.activity, 1, 14);
        backButton = new TextView(this.activity);

        NeoUtils.setOnTouch(backButton, true);
        backButton.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        backButton.setOnClickListener(new ButtonClickListener(this));
        // The params returned here are reused for the title. With a start margin of 40, the title
        // begins where the back button ends, since that button sits 20 in and is 20 wide.
        layoutParams = ViewLayoutHelper.addViewWithParams(relativeLayout, backButton, backParams, -2, -2);
        layoutParams.setMarginStart(temp = (int) DimensionUtil.toPixels(this.activity, 1, 40));
        layoutParams.topMargin = (int) DimensionUtil.toPixels(this.activity, 1, 12);
        // 标题
        titleView = new TextView(this.activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15.0F);
        StringBuilder builder1 = new StringBuilder("");
        // LocalizedTextHelper sets the title from the Neo_user_center key, given an empty
        // StringBuilder and the view.
        LocalizedTextHelper.appendLocalizedText("Neo_user_center", builder1, titleView);
        relativeLayout.addView(titleView, layoutParams);

        RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This gives a 1 dp by 300 dp divider placed 43 dp from the
        // top, below the title row.
        topLineParams.height = temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, this.activity.getResources().getDisplayMetrics());
        topLineParams.width = pxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.activity.getResources().getDisplayMetrics());
        topLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        topLineParams.topMargin = temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43.0F, this.activity.getResources().getDisplayMetrics());
        TextView topLineView = new TextView(this.activity);
        topLineView.setText("");
        topLineView.setBackgroundColor(NeoUtils.getColor(this.activity, "neo_text_color"));
        relativeLayout.addView(topLineView, topLineParams);

        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -2 is WRAP_CONTENT, so the button column sizes itself to its buttons.
        lineParams.height = temp = -2;
        lineParams.width = temp = -2;
        // This centers the button column in the card.
        lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent = new LinearLayout(this.activity);
        parent.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        parent.setOrientation(LinearLayout.VERTICAL);

        // 升级正式
        String isUpgrade = SaveUserInfo.getInstance().getUserInfo(this.activity).get("isUpgrade").toString();
        // Only the exact string "0" adds the upgrade button; any other value, such as "1", just
        // logs.
        if (isUpgrade.equals("0")) {
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams.height = temp = (int) DimensionUtil.toPixels(this.activity, 1, 37);
            btnParams.width = pxHeight = (int) DimensionUtil.toPixels(this.activity, 1, 260);
            // These margins are raw pixels, while height and width are converted, so the 10 pixel
            // gaps look smaller on dense screens.
            btnParams.setMargins(0, 10, 0, 10);
            Button btn = new Button(this.activity);
            NeoUtils.setOnTouch(btn);
            btn.setPadding(0, 0, 0, 0);
            btn.setTextColor(Color.WHITE);
            btn.setText("" + NeoLanguageData.getInstance().getString("Neo_update_title"));
            btn.setAllCaps(false);
            btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
            // The upgrade button uses BindDialogClickListener, while the bind button below uses
            // OptionClickListener.
            btn.setOnClickListener(new BindDialogClickListener(this));
            parent.addView(btn, btnParams);
        } else {
            NeoLog.e("setLayout", "User has been upgraded！", "");
        }

        // 未绑定时才显示绑定按钮
        String isBound = SaveUserInfo.getInstance().getUserInfo(this.activity).get("isBind").toString();
        // The bind button appears only while isBind reads "0"; a completed bind stores 1, which
        // removes it on the next build.
        if (isBound.equals("0")) {
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnParams.height = temp = (int) DimensionUtil.toPixels(this.activity, 1, 37);
            btnParams.width = pxHeight = (int) DimensionUtil.toPixels(this.activity, 1, 260);
            btnParams.setMargins(0, 10, 0, 10);
            Button btn = new Button(this.activity);
            NeoUtils.setOnTouch(btn);
            btn.setPadding(0, 0, 0, 0);
            btn.setTextColor(Color.WHITE);
            btn.setText("" + NeoLanguageData.getInstance().getString("Neo_bindneoil"));
            btn.setAllCaps(false);
            btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
            btn.setOnClickListener(new OptionClickListener(this));
            parent.addView(btn, btnParams);
        } else {
            NeoLog.e("setLayout", "User has bound mailbox！", "");
        }

        // The customer service button is added in every case, so the column always holds at least
        // one button.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.height = (int) DimensionUtil.toPixels(this.activity, 1, 37);
        btnParams.width = (int) DimensionUtil.toPixels(this.activity, 1, 260);
        btnParams.setMargins(0, 10, 0, 10);

        // 客服按钮
        Button btn = new Button(this.activity);
        NeoUtils.setOnTouch(btn);
        btn.setPadding(0, 0, 0, 0);
        btn.setTextColor(Color.WHITE);
        btn.setText("" + NeoLanguageData.getInstance().getString("Neo_customer_service"));
        btn.setAllCaps(false);
        btn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
        btn.setOnClickListener(new SupportClickListener2(this));
        parent.addView(btn, btnParams);

        // The column is added last, so it draws above the title and divider wherever they overlap.
        relativeLayout.addView(parent, lineParams);

        // The card gets the 300 by 280 params as its layout params when it becomes the dialog
        // content.
        dialog.setContentView(relativeLayout, params);
    }
}
