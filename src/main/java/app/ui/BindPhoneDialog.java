/*
 * Builds a phone rebinding form inside a Dialog supplied by the caller. The form has a back
 * button, title and divider, an old-phone input labelled with the number held by BindManager, a
 * country-code box with an arrow, a new-phone input, a code input with a get-code button, and a
 * confirm button. Each listener is given this instance, so it can read and change the public
 * fields. showPhoneCodePopup fills a dropdown from MobileListManager's JSON, and dismiss closes
 * the progress dialog and then the Dialog. activity must be set first, and buildLayout must run
 * before the other methods, since it stores the Dialog and creates the views they use.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindPhoneDialog {

    public static BindPhoneDialog instance;

    /**
     * Context for every view, resource and popup created here; buildLayout and showPhoneCodePopup
     * use it without a null check, so it must be assigned before either runs.
     */
    public Activity activity;
    public RelativeLayout rootLayout;
    public String phoneNumber;
    public int countdownSeconds = 120;
    /**
     * These view fields stay null until buildLayout creates them, and are public so other classes
     * given this instance can reach them.
     */
    public NeoEditText oldPhoneInput;
    public NeoEditText newPhoneInput;
    public NeoEditText verifyCodeInput;
    public TextView oldPhoneLabel;
    public TextView phoneCodeView;
    public TextView dropdownIcon;
    public Button confirmButton;
    public TextView bindCodeView;
    /**
     * After buildLayout this holds the second empty centered panel; the first panel also stays
     * attached to rootLayout but is no longer referenced here.
     */
    public RelativeLayout contentLayout;
    /**
     * Empty until buildLayout joins BindManager's phoneCode and phone with a hyphen, e.g. code 1
     * and phone 5550100 give 1-5550100.
     */
    public String oldPhoneText = "";
    /**
     * Set by buildLayout; dismiss skips it while it is still null.
     */
    public Dialog dialog;


    /**
     * Closes the shared progress dialog first, then the host Dialog. An exception from either is
     * logged and not rethrown, so a caller never sees a failure from dismissing.
     */
    public final void dismiss() {
        NeoLog.i("NeoReMobileFView dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
            NeoLog.e("dismiss Exception", e);
        }

    }


    /**
     * Lists one entry per key of MobileListManager's requestJson, written as key (+value), so a
     * key X that maps to 44 shows as X (+44). A key whose lookup throws JSONException is logged
     * and left out. With no JSON the list is empty but the popup still opens.
     */
    public final void showPhoneCodePopup() {
        ResUtil resUtil = ResUtil.getInstance(this.activity);
        ArrayList codes = new ArrayList();
        MobileListManager.getInstance().getClass();
        JSONObject mobileList = MobileListManager.getInstance().requestJson;
        if(mobileList != null) {
            // Entries keep the JSON object's key iteration order; nothing sorts them.
            Iterator<String> keys = mobileList.keys();

            while(keys.hasNext()) {
                String country = keys.next();

                try {
                    codes.add(country + " (+" + (String) mobileList.get(country) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ListView listView = new ListView(this.activity);
        listView.setDividerHeight(0);
        // Each row is inflated from the item_auto_hint layout, which is looked up by name.
        listView.setAdapter(new ArrayAdapter(this.activity, resUtil.getLayoutId("item_auto_hint"), codes));
        RelativeLayout popupLayout = new RelativeLayout(this.activity);
        popupLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 10));
        popupLayout.addView(listView);
        // 260 wide, the same figure used for the form's inputs; its height wraps the list rows.
        int popupWidth = (int)DimensionUtil.toPixels(this.activity, 1, 260.0F);
        // The trailing true makes the popup focusable.
        PopupWindow popup = new PopupWindow(popupLayout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With outside touches enabled, a tap outside the popup dismisses it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(new DropdownDismissListener(this));
        // The item listener gets the popup and the same list that backs the adapter, so a clicked
        // position maps to the string shown in that row.
        listView.setOnItemClickListener(new CountryCodeItemListener(this,popup,codes));
        // Anchored directly under phoneCodeView with no offset, so this needs the view that
        // buildLayout creates.
        popup.showAsDropDown(this.phoneCodeView, 0, 0);
    }

    /**
     * Builds the whole form into a new rootLayout and installs it as the dialog's content. Most
     * views are placed by fixed start and top margins inside the root RelativeLayout, not by rules
     * relative to each other, so moving one row means changing the margins of its neighbours by
     * hand.
     */
    public final void buildLayout(Dialog dialog) {
        this.dialog = dialog;
        this.rootLayout = new RelativeLayout(this.activity);
        this.rootLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 20));
        // The root is a fixed 300 by 300 and centered; these params take effect only at the end,
        // through setContentView.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 300.0F);
        rootParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 300.0F);
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rootParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Replaces the background set just above, so the corner radius used is 10.
        this.rootLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        // The back tap target is a 40 by 40 box in the top-left corner, holding a 20 by 20 icon
        // placed at start margin 20 and top margin 14.
        RelativeLayout backLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayoutParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 40.0F);
        backLayoutParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 40.0F);
        backLayoutParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 0.0F));
        backLayoutParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 0.0F);
        RelativeLayout.LayoutParams backIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backIconParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 20.0F);
        backIconParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 20.0F);
        backIconParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 20.0F));
        backIconParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 14.0F);
        TextView backIcon = new TextView(this.activity);
        backIcon.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(backIcon, true);
        // The click listener is on the 40 by 40 container rather than on the icon, so a tap
        // anywhere in that corner counts.
        backLayout.setOnClickListener(new ForgotBackClickListener2(this));
        backLayout.addView(backIcon, backIconParams);
        this.rootLayout.addView(backLayout, backLayoutParams);
        this.contentLayout = new RelativeLayout(this.activity);
        this.contentLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        contentParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 260.0F);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams oldPhoneLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        oldPhoneLabelParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 35.0F);
        oldPhoneLabelParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 260.0F);
        oldPhoneLabelParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 20.0F));
        oldPhoneLabelParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 50.0F);
        this.oldPhoneLabel = new TextView(this.activity);
        // Built once here, so the label keeps this text even if BindManager's values change later.
        this.oldPhoneText = BindManager.getInstance().phoneCode + "-" + BindManager.getInstance().phone;
        // When BindManager has no phone yet, a loader given this instance is scheduled after a
        // delay of 1000; the label below is set now with whatever text was just built.
        if (TextUtils.isEmpty(BindManager.getInstance().phone)) {
            ThreadUtil.runPostDelayed(new SuperInfoLoader(this),1000L);
        }
        this.oldPhoneLabel.setPadding(0, 0, 0, 0);
        this.oldPhoneLabel.setTextSize(12.0F);
        this.oldPhoneLabel.setTextColor(Color.BLACK);
        this.oldPhoneLabel.setMaxLines(1);
        this.oldPhoneLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.oldPhoneLabel.setText(" 旧号码:" + this.oldPhoneText);
        // Attaches the label with its params and returns a params object, which the next lines
        // fill in for the old-phone input on the row at top margin 90.
        RelativeLayout.LayoutParams oldPhoneInputParams = ViewLayoutHelper.addViewWithParams(this.rootLayout, this.oldPhoneLabel, oldPhoneLabelParams, -2, -2);
        oldPhoneInputParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 35.0F);
        oldPhoneInputParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 260.0F);
        oldPhoneInputParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 20.0F));
        oldPhoneInputParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 90.0F);
        this.oldPhoneInput = new NeoEditText(this.activity);
        this.oldPhoneInput.setPadding(0, 0, 0, 0);
        this.oldPhoneInput.setTextSize(12.0F);
        this.oldPhoneInput.setTextColor(Color.BLACK);
        this.oldPhoneInput.setMaxLines(1);
        // Phone-type input, with a Done action on the keyboard.
        this.oldPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.oldPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.oldPhoneInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        this.oldPhoneInput.setHint(" " + NeoLanguageData.getInstance().getString("Neo_input_old_phone"));
        this.rootLayout.addView(this.oldPhoneInput, oldPhoneInputParams);
        this.rootLayout.addView(this.contentLayout, contentParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 40.0F));
        titleParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 12.0F);
        TextView titleView = new TextView(this.activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15.0F);
        titleView.setText("   手机号换绑");
        this.rootLayout.addView(titleView, titleParams);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dividerParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 1.0F);
        dividerParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 300.0F);
        dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dividerParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 43.0F);
        TextView divider = new TextView(this.activity);
        divider.setText("");
        divider.setBackgroundColor(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"));
        this.rootLayout.addView(divider, dividerParams);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 35.0F);
        confirmParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 260.0F);
        confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Rows are 35 high: old phone at 90, code box and new phone at 132, code input at 177,
        // confirm at 220. That leaves gaps of 7, 10 and 8 (90+35=125 before 132, 167 before 177,
        // 212 before 220).
        confirmParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 220.0F);
        this.confirmButton = new Button(this.activity);
        NeoUtils.setOnTouch(this.confirmButton);
        this.confirmButton.setPadding(0, 0, 0, 0);
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setText("" + NeoLanguageData.getInstance().getString("Neo_confirm"));
        this.confirmButton.setAllCaps(false);
        this.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
        this.confirmButton.setOnClickListener(new RebindPhoneClickListener(this));
        this.rootLayout.addView(this.confirmButton, confirmParams);
        RelativeLayout.LayoutParams bindCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bindCodeParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 35.0F);
        bindCodeParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 100.0F);
        // Starts at 180 and is 100 wide, so it ends at 280. The code input on the same row runs
        // from 20 to 179, leaving a gap of 1 between them.
        bindCodeParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 180.0F));
        bindCodeParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 177.0F);
        this.bindCodeView = new TextView(this.activity);
        NeoUtils.setOnTouch(this.bindCodeView);
        this.bindCodeView.setTextSize(11.0F);
        this.bindCodeView.setTextColor(Color.WHITE);
        this.bindCodeView.setText("" + NeoLanguageData.getInstance().getString("Neo_getbindcode"));
        this.bindCodeView.setGravity(Gravity.CENTER);
        this.bindCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
        this.bindCodeView.setOnClickListener(new PhoneRefreshClickListener(this));
        this.rootLayout.addView(this.bindCodeView, bindCodeParams);
        // Overwrites the field set earlier; the panel created earlier stays in rootLayout.
        this.contentLayout = new RelativeLayout(this.activity);
        this.contentLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        RelativeLayout.LayoutParams secondContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondContentParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        secondContentParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 260.0F);
        secondContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        secondContentParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams phoneCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These are dp converted to pixels.
        phoneCodeParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, this.activity.getResources().getDisplayMetrics());
        // The code box spans 20 to 80 on the 132 row; the arrow below is 20 wide and starts at 60,
        // so it sits over the box's right end.
        phoneCodeParams.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, this.activity.getResources().getDisplayMetrics());
        phoneCodeParams.setMarginStart((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, this.activity.getResources().getDisplayMetrics()));
        phoneCodeParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132.0F, this.activity.getResources().getDisplayMetrics());
        this.phoneCodeView = new TextView(this.activity);
        this.phoneCodeView.setPadding(0, 0, 0, 0);
        this.phoneCodeView.setTextSize(11.0F);
        this.phoneCodeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.phoneCodeView.setTextColor(Color.BLACK);
        MobileListManager.getInstance().getClass();
        NeoLog.i("setPhoneCode no value !");
        // Starts blank; nothing in this method fills in a country code.
        this.phoneCodeView.setText("  ");
        this.phoneCodeView.setMaxLines(1);
        this.phoneCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        this.phoneCodeView.setOnClickListener(new DropUpClickListener(this));
        RelativeLayout.LayoutParams dropdownIconParams = ViewLayoutHelper.addViewWithParams(this.rootLayout, this.phoneCodeView, phoneCodeParams, -2, -2);
        dropdownIconParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 20.0F);
        dropdownIconParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 20.0F);
        // Arrow spans 60 to 80 and its top is at 135, so it sits inside the 35-high row that
        // starts at 132.
        dropdownIconParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 60.0F));
        dropdownIconParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 135.0F);
        this.dropdownIcon = new TextView(this.activity);
        this.dropdownIcon.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown")));
        this.dropdownIcon.setOnClickListener(new BackgroundClickListener(this));
        RelativeLayout.LayoutParams newPhoneInputParams = ViewLayoutHelper.addViewWithParams(this.rootLayout, this.dropdownIcon, dropdownIconParams, -2, -2);
        newPhoneInputParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 35.0F);
        // Starts at 81 and is 199 wide, so it ends at 280, the same right edge as the old-phone
        // input, the get-code button and the centered 260-wide confirm button (20 to 280).
        newPhoneInputParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 199.0F);
        newPhoneInputParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 81.0F));
        newPhoneInputParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 132.0F);
        this.newPhoneInput = new NeoEditText(this.activity);
        this.newPhoneInput.setPadding(0, 0, 0, 0);
        this.newPhoneInput.setTextSize(12.0F);
        this.newPhoneInput.setTextColor(Color.BLACK);
        this.newPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.newPhoneInput.setHint(" " + NeoLanguageData.getInstance().getString("Neo_new_phone_code"));
        this.newPhoneInput.setMaxLines(1);
        this.newPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.newPhoneInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        this.rootLayout.addView(this.newPhoneInput, newPhoneInputParams);
        this.rootLayout.addView(this.contentLayout, secondContentParams);
        RelativeLayout.LayoutParams verifyCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verifyCodeParams.height = (int)DimensionUtil.toPixels(this.activity, 1, 35.0F);
        verifyCodeParams.width = (int)DimensionUtil.toPixels(this.activity, 1, 159.0F);
        verifyCodeParams.setMarginStart((int)DimensionUtil.toPixels(this.activity, 1, 20.0F));
        verifyCodeParams.topMargin = (int)DimensionUtil.toPixels(this.activity, 1, 177.0F);
        this.verifyCodeInput = new NeoEditText(this.activity);
        this.verifyCodeInput.setTextSize(12.0F);
        this.verifyCodeInput.setSingleLine();
        this.verifyCodeInput.setMaxLines(1);
        this.verifyCodeInput.setTextColor(Color.BLACK);
        this.verifyCodeInput.setHint("" + NeoLanguageData.getInstance().getString("Neo_verify_code"));
        this.verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        // Numeric keyboard on a single line.
        this.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.rootLayout.addView(this.verifyCodeInput, verifyCodeParams);
        // Key events on the dialog go to a listener that is given this instance.
        dialog.setOnKeyListener(new BackKeyListener6(this));
        // Runs last, once every child is attached, and applies the 300 by 300 centered rootParams
        // to the root.
        dialog.setContentView(this.rootLayout, rootParams);
    }
}
