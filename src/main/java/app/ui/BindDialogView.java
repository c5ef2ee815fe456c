/*
 * Builds and shows a single bind dialog whose layout is written in code, for binding an email
 * address or a phone number, and holds the helpers that fill it. show stores the activity and
 * stops early when BindManager reports both email and phone already bound, or when the previous
 * dialog is still showing. Otherwise buildDialogContent assembles the view tree on a 300 by 300 dp
 * panel, placing each child by absolute dp margins converted through DensityUtil. When
 * BindManager.mobileOpen is set and the value has flag 2, it builds overlapping email and phone
 * rows and hides one of them. Otherwise, with flag 1, it uses the email-only add* helpers. The
 * hint helpers read emailInput's visibility, so they run after the email field exists and after
 * that visibility is settled.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoConstants;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every view of the bind dialog in public fields, and passes this instance to each listener
 * it creates; getInstance hands out one shared instance.
 */
public final class BindDialogView {
    /**
     * Set by each show call, even one that then returns early, and used as the context by every
     * helper here, including the toast methods.
     */
    public Activity activity;
    /**
     * Holds whichever code button was built last, either by addBindCodeButton or by the flag-2
     * path of buildDialogContent.
     */
    public TextView bindCodeView;
    public Button confirmButton;
    /**
     * True only when the value given to show has both flag 1 and flag 2. It turns on the account
     * row, makes hiddenContainer visible, shrinks the hint box to 65 dp and makes getLayoutOffset
     * return 42.
     */
    public boolean bothFlagsSet;
    /**
     * Seconds for the code countdown; it starts at 120 and startCountdown sets it back to 120
     * before creating each timer.
     */
    public int countdownSeconds;
    public CountDownTimer countDownTimer;
    public TextView countryCodeView;
    public TextView countryDropdownView;
    /**
     * The dialog from the latest accepted show call; show will not build another while this one is
     * showing, and dismiss closes it.
     */
    public Dialog dialog;
    public NeoEditText emailInput;
    public RelativeLayout emailLayout;
    /**
     * An empty 260 by 32 dp box centred in the dialog, created only in the flag-2 path and visible
     * only when both flags are set.
     */
    public RelativeLayout hiddenContainer;
    /**
     * Created on demand by getInstance and never cleared in this class, so view fields can still
     * hold views from an earlier build when show runs again.
     */
    public static BindDialogView instance;
    public TextView newAccountDropdown;
    public String pendingMessage;
    public String pendingValue;
    public NeoEditText phoneCodeInput;
    public Button secondConfirmButton;
    public NeoEditText verifyCodeInput;
    public TextView newAccountView;

    /**
     * Starts with bothFlagsSet false and a 120 second countdown; the view fields stay null until
     * buildDialogContent or the add* helpers create them.
     */
    public BindDialogView() {
        this.bothFlagsSet = false;
        this.countdownSeconds = 120;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BindDialogView getInstance() {
        if (instance == null) {
            instance = new BindDialogView();
        }
        return instance;
    }

    /**
     * Closes any ProgressUtil progress dialog first, then the bind dialog if one was built, and
     * posts EnableFlagTask to run 200 ms later. Any exception from these steps is logged and not
     * rethrown.
     */
    public final void dismiss() {
        com.fenlevo.neosdk.base.baseutils.NeoLog.i("dismiss", "BindDialogView dismiss:", "");
        try {
            com.fenlevo.neosdk.base.ProgressUtil.getInstance().closeProgressDialog();
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            com.fenlevo.neosdk.base.baseutils.ThreadUtil.runPostDelayed(new EnableFlagTask(), 200L);
        } catch (Exception e) {
            com.fenlevo.neosdk.base.baseutils.NeoLog.e("dismiss", "dismiss Exception", e);
        }
    }

    // Vertical shift applied to the phone row when only one bind type is offered
    public final int getLayoutOffset() {
        // Returns 42 only when bothFlagsSet is true. Each caller subtracts it only on the false
        // branch, where it is 0, so 127 - getLayoutOffset() stays 127 and the phone row keeps its
        // 88 dp and 95 dp margins.
        return this.bothFlagsSet ? 42 : 0;
    }

    /**
     * Email-only confirm button, 260 by 35 dp, centred and 245 dp from the top, so it spans 245 to
     * 280 dp of the 300 dp panel. Clicks go to BindEmailClickListener; the flag-2 path builds
     * secondConfirmButton instead.
     */
    public final void addConfirmButton(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DensityUtil.toPixels(this.activity, 1, 35);
        layoutParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 245.0f);
        Button button = new Button(this.activity);
        this.confirmButton = button;
        com.fenlevo.neosdk.base.NeoUtils.setOnTouch(button);
        this.confirmButton.setPadding(0, 0, 0, 0);
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setText(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_sure") + "");
        this.confirmButton.setAllCaps(false);
        this.confirmButton.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
        this.confirmButton.setOnClickListener(new BindEmailClickListener(this));
        relativeLayout.addView(this.confirmButton, layoutParams);
    }

    /**
     * Creates a new emailInput on each call, 260 by 32 dp, centred and 90 dp from the top. That is
     * the same band as the phone row at 88 dp, so the flag-2 path must hide one of the two.
     * Padding is zero, so the two leading spaces in the hint keep it off the left edge.
     */
    public final void addEmailField(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DensityUtil.toPixels(this.activity, 1, 32.0f);
        layoutParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 90.0f);
        NeoEditText neoEditText = new NeoEditText(this.activity);
        this.emailInput = neoEditText;
        neoEditText.setPadding(0, 0, 0, 0);
        this.emailInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.emailInput.setTextSize(12.0f);
        this.emailInput.setTextColor(Color.BLACK);
        this.emailInput.setHint("  " + com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_login_email"));
        this.emailInput.setMaxLines(1);
        this.emailInput.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        this.emailInput.setSingleLine();
        this.emailInput.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        this.emailInput.setOnFocusChangeListener(new EmptyFocusListener6());
        // Of the three background calls, only this last one stays on the field; it looks up
        // neo_backgroud_color through ResUtil's identifier lookup.
        this.emailInput.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(this.activity.getResources().getColor(com.fenlevo.neosdk.base.ResUtil.getInstance(this.activity).getIdentifier("neo_backgroud_color", "color")), -1, 0, 10));
        this.emailInput.setHintTextColor(Color.parseColor("#888888"));
        relativeLayout.addView(this.emailInput, layoutParams);
    }

    /**
     * Email-only code button, 100 by 35 dp at 180 dp from the start, so it spans 180 to 280 dp
     * beside verifyCodeInput at 20 to 170 dp. Clicks go to BindCodeClickListener2, while the
     * flag-2 path wires SendCodeClickListener to its own button.
     */
    public final void addBindCodeButton(RelativeLayout relativeLayout) {
        float f;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DensityUtil.toPixels(this.activity, 1, 35);
        layoutParams.width = (int) DensityUtil.toPixels(this.activity, 1, 100.0f);
        layoutParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 180.0f));
        if (this.bothFlagsSet) {
            f = 127.0f;
        } else {
            f = 127.0f - getLayoutOffset();
        }
        layoutParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, f);
        TextView textView = new TextView(this.activity);
        this.bindCodeView = textView;
        com.fenlevo.neosdk.base.NeoUtils.setOnTouch(textView);
        this.bindCodeView.setTextSize(11.0f);
        this.bindCodeView.setTextColor(Color.WHITE);
        // The label comes from key Neo_getbindcode, passed to LocalizedTextHelper together with a
        // builder that starts with two spaces.
        LocalizedTextHelper.appendLocalizedText("Neo_getbindcode", new StringBuilder("  "), this.bindCodeView);
        this.bindCodeView.setGravity(Gravity.CENTER);
        this.bindCodeView.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
        this.bindCodeView.setOnClickListener(new BindCodeClickListener2(this));
        relativeLayout.addView(this.bindCodeView, layoutParams);
    }

    /**
     * Second hint line. It uses the email text when emailInput is visible and the phone text
     * otherwise, so emailInput must be non-null and its visibility already set.
     */
    public final void addBindHintText(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this.activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10.0f);
        if (this.emailInput.getVisibility() == View.VISIBLE) {
            LocalizedTextHelper.appendLocalizedText("Neo_bindneoiltext2", new StringBuilder(""), textView);
        } else {
            LocalizedTextHelper.appendLocalizedText("Neo_bind_phone_text2", new StringBuilder("  "), textView);
        }
        linearLayout.addView(textView, layoutParams);
    }

    /**
     * i carries the bind-type flags that buildDialogContent reads. Repeated calls while the dialog
     * is open are ignored, and any exception during building is logged and not rethrown.
     */
    public final void show(Activity activity, int i) {
        // The activity is stored before the early returns, so even a refused call replaces the
        // context used later by helpers such as showBindError.
        this.activity = activity;
        com.fenlevo.neosdk.base.baseutils.NeoLog.i("bind", "BindDialogView login:", i + "");
        try {
            if (BindManager.getInstance().emailBound && BindManager.getInstance().phoneBound) {
                com.fenlevo.neosdk.base.baseutils.NeoLog.w("bind", "User has bound mailbox and Mobile！", "");
                return;
            }
            Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                com.fenlevo.neosdk.base.baseutils.NeoLog.i("bind", "BindDialogView Not closed, no operation！", "");
                return;
            }
            // Each accepted call creates a new Dialog and replaces the reference to the earlier,
            // closed one.
            Dialog dialog2 = new Dialog(this.activity);
            this.dialog = dialog2;
            // The no-title feature must be requested before content is set.
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves the rectangle drawn on emailLayout as the
            // only visible frame.
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // With cancelable off, neither the back key nor an outside tap closes the dialog by
            // itself; BackKeyDialogListener receives key events instead.
            this.dialog.setCancelable(false);
            this.dialog.setOnKeyListener(new BackKeyDialogListener(this));
            // buildDialogContent ends with setContentView, so the layout is in place before show.
            buildDialogContent(this.dialog, i);
            // This event is logged only for calls that get past both early returns.
            com.fenlevo.neosdk.base.NeoUtils.logOnClick("dc_neo_sdk_bind_pop", 0);
            this.dialog.show();
        } catch (Exception e) {
            com.fenlevo.neosdk.base.baseutils.NeoLog.e("bind", "BindDialogView login Exception:", e);
        }
    }

    /**
     * Reads flags 1 and 2 from i, lays out the whole panel into emailLayout with absolute dp
     * margins, then sets it as content. With mobileOpen and flag 2 it builds the email and phone
     * rows; with flag 1 otherwise it uses the email-only helpers. With neither, only the header,
     * divider and verify-code field are added.
     */
    public final void buildDialogContent(Dialog dialog, int i) {
        boolean emailFlag = NeoConstants.has(i, 1);
        boolean addr = NeoConstants.has(i, 2);
        // Example: a value with only flag 1 gives bothFlagsSet false and takes the email-only
        // layout. Only flag 2 gives false in the flag-2 path, which then has no account row. Both
        // flags give true.
        this.bothFlagsSet = emailFlag && addr;
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        this.emailLayout = relativeLayout;
        // Another setBackground on emailLayout a few steps below replaces this drawable.
        relativeLayout.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 20));
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialogParams.height = (int) DensityUtil.toPixels(this.activity, 1, 300);
        dialogParams.width = (int) DensityUtil.toPixels(this.activity, 1, 300);
        dialogParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        dialogParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout relativeLayout2 = new RelativeLayout(this.activity);
        this.emailLayout.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        // Back-button hit area is a 40 dp square in the top-left corner; its 20 dp icon sits 20 dp
        // in and 14 dp down, so it reaches 40 by 34 dp inside the square.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.height = (int) DensityUtil.toPixels(this.activity, 1, 40.0f);
        backParams.width = (int) DensityUtil.toPixels(this.activity, 1, 40.0f);
        backParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 0.0f));
        backParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 0.0f);
        RelativeLayout.LayoutParams backIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backIconParams.height = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
        backIconParams.width = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
        backIconParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 20.0f));
        backIconParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 14.0f);
        TextView textView = new TextView(this.activity);
        textView.setBackground(new BitmapDrawable(this.activity.getResources(), com.fenlevo.neosdk.base.ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        com.fenlevo.neosdk.base.NeoUtils.setOnTouch(textView, false);
        // The listener is on the 40 dp container, not the icon, so a tap anywhere in that square
        // reaches BindBackClickListener.
        relativeLayout2.setOnClickListener(new BindBackClickListener(this));
        relativeLayout2.addView(textView, backIconParams);
        this.emailLayout.addView(relativeLayout2, backParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        // The title sits 40 dp from the start and 14 dp from the top.
        layoutParams2.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, displayMetrics));
        DisplayMetrics displayMetrics2 = this.activity.getResources().getDisplayMetrics();
        layoutParams2.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, displayMetrics2);
        TextView textView2 = new TextView(this.activity);
        textView2.setTextColor(Color.BLACK);
        textView2.setTextSize(15.0f);
        textView2.setText(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_bind_neo") + "");
        this.emailLayout.addView(textView2, layoutParams2);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dividerParams.height = (int) DensityUtil.toPixels(this.activity, 1, 1.0f);
        dividerParams.width = (int) DensityUtil.toPixels(this.activity, 1, 300);
        dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // A 1 dp divider across the full 300 dp width at 43 dp, just below the title that starts
        // at 14 dp.
        dividerParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 43.0f);
        TextView textView3 = new TextView(this.activity);
        textView3.setText("");
        textView3.setBackgroundColor(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_text_color"));
        this.emailLayout.addView(textView3, dividerParams);
        // Phone binding is offered only when BindManager.mobileOpen is set and i has flag 2;
        // otherwise the dialog falls back to the email fields when flag 1 is present.
        if (BindManager.getInstance().mobileOpen) {
            if (addr) {
                // The email field is created first, so later steps can hide it and the hint
                // helpers can read its visibility.
                addEmailField(this.emailLayout);
                this.hiddenContainer = new RelativeLayout(this.activity);
                this.hiddenContainer.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                containerParams.height = (int) DensityUtil.toPixels(this.activity, 1, 32.0f);
                containerParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
                containerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                RelativeLayout.LayoutParams countryCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                countryCodeParams.height = (int) DensityUtil.toPixels(this.activity, 1, 32.0f);
                countryCodeParams.width = (int) DensityUtil.toPixels(this.activity, 1, 80.0f);
                countryCodeParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 20.0f));
                // Across the width, the country code box spans 20 to 100 dp and its arrow 80 to
                // 100 dp, on top of the box's right end. The phone input spans 110 to 280 dp. All
                // three start 88 dp down, except the arrow at 95 dp.
                countryCodeParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, this.bothFlagsSet ? 88.0f : 88.0f - getLayoutOffset());
                TextView textView4 = new TextView(this.activity);
                this.countryCodeView = textView4;
                textView4.setPadding(0, 0, 0, 0);
                this.countryCodeView.setTextSize(11.0f);
                this.countryCodeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                this.countryCodeView.setTextColor(Color.BLACK);
                MobileListManager.getInstance();
                com.fenlevo.neosdk.base.baseutils.NeoLog.i("setPhoneCode", "setPhoneCode no value !", "");
                // Holds only two spaces, so the box shows no country code until its text is
                // changed.
                this.countryCodeView.setText("  ");
                this.countryCodeView.setMaxLines(1);
                this.countryCodeView.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
                // Taps on the code box and on its arrow go to DropUpClickListener2 and
                // DropUpClickListener3, each given this instance; showAutoHintPopup anchors its
                // list under this view.
                this.countryCodeView.setOnClickListener(new DropUpClickListener2(this));
                // The helper gets the code view and its params, plus -2 (the WRAP_CONTENT value)
                // for both sizes. The params it returns are resized here for the arrow, and the
                // same chain runs from the arrow to the phone input.
                RelativeLayout.LayoutParams dropdownParams = ViewLayoutHelper.addViewWithParams(this.emailLayout, this.countryCodeView, countryCodeParams, -2, -2);
                dropdownParams.height = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
                dropdownParams.width = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
                dropdownParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 80.0f));
                dropdownParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, this.bothFlagsSet ? 95.0f : 95.0f - getLayoutOffset());
                TextView textView5 = new TextView(this.activity);
                this.countryDropdownView = textView5;
                textView5.setBackground(new BitmapDrawable(this.activity.getResources(), com.fenlevo.neosdk.base.ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown")));
                this.countryDropdownView.setOnClickListener(new DropUpClickListener3(this));
                RelativeLayout.LayoutParams phoneCodeParams = ViewLayoutHelper.addViewWithParams(this.emailLayout, this.countryDropdownView, dropdownParams, -2, -2);
                phoneCodeParams.height = (int) DensityUtil.toPixels(this.activity, 1, 32.0f);
                phoneCodeParams.width = (int) DensityUtil.toPixels(this.activity, 1, 170.0f);
                phoneCodeParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 110.0f));
                phoneCodeParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, this.bothFlagsSet ? 88.0f : 88.0f - getLayoutOffset());
                NeoEditText neoEditText = new NeoEditText(this.activity);
                this.phoneCodeInput = neoEditText;
                neoEditText.setEnabled(true);
                this.phoneCodeInput.setPadding(0, 0, 0, 0);
                this.phoneCodeInput.setTextSize(12.0f);
                this.phoneCodeInput.setTextColor(Color.BLACK);
                // A phone keypad.
                this.phoneCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
                this.phoneCodeInput.setHint("  " + com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_phone_code"));
                this.phoneCodeInput.setMaxLines(1);
                // IME_ACTION_DONE puts a Done action on the keyboard for the phone field.
                this.phoneCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                this.phoneCodeInput.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
                this.phoneCodeInput.setHintTextColor(Color.parseColor("#888888"));
                this.emailLayout.addView(this.phoneCodeInput, phoneCodeParams);
                if (this.bothFlagsSet) {
                    this.hiddenContainer.setVisibility(View.VISIBLE);
                } else {
                    this.hiddenContainer.setVisibility(View.GONE);
                }
                this.emailLayout.addView(this.hiddenContainer, containerParams);
                RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                confirmParams.height = (int) DensityUtil.toPixels(this.activity, 1, 32.0f);
                confirmParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
                confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The flag-2 confirm button spans 252 to 284 dp and sends clicks to
                // BindClickListener2.
                confirmParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 252.0f);
                Button button = new Button(this.activity);
                this.secondConfirmButton = button;
                com.fenlevo.neosdk.base.NeoUtils.setOnTouch(button);
                this.secondConfirmButton.setPadding(0, 0, 0, 0);
                this.secondConfirmButton.setTextSize(13.0f);
                this.secondConfirmButton.setTextColor(Color.WHITE);
                this.secondConfirmButton.setText(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_sure") + "");
                this.secondConfirmButton.setAllCaps(false);
                this.secondConfirmButton.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
                this.secondConfirmButton.setOnClickListener(new BindClickListener2(this));
                this.emailLayout.addView(this.secondConfirmButton, confirmParams);
                // Only when both flags are set: a 260 by 32 dp account row at 50 dp, just under
                // the divider. Its 20 dp arrow at 255 dp start and 55 dp top sits inside the row's
                // right end, since the row spans 20 to 280 dp.
                if (this.bothFlagsSet) {
                    RelativeLayout.LayoutParams newAccountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    newAccountParams.height = (int) DensityUtil.toPixels(this.activity, 1, 32);
                    newAccountParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
                    newAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    newAccountParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 50);
                    TextView textView6 = new TextView(this.activity);
                    this.newAccountView = textView6;
                    textView6.setPadding(0, 0, 0, 0);
                    this.newAccountView.setTextSize(12.0f);
                    this.newAccountView.setTextColor(Color.BLACK);
                    this.newAccountView.setGravity(Gravity.CENTER);
                    // The hint follows what is already bound: with the phone bound it asks for an
                    // email, otherwise for a phone number.
                    if (BindManager.getInstance().phoneBound) {
                        this.newAccountView.setHint("  " + com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_new_neoEmail"));
                    } else {
                        this.newAccountView.setHint("  " + com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_phone"));
                    }
                    this.newAccountView.setHintTextColor(Color.parseColor("#888888"));
                    this.newAccountView.setMaxLines(1);
                    this.newAccountView.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
                    this.newAccountView.setOnFocusChangeListener(new EmptyFocusListener2());
                    this.emailLayout.addView(this.newAccountView, newAccountParams);
                    com.fenlevo.neosdk.base.baseutils.NeoLog.i("setListsetListsetListsetList setList。。。。。。");
                    RelativeLayout.LayoutParams newAccountDropdownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    newAccountDropdownParams.height = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
                    newAccountDropdownParams.width = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
                    newAccountDropdownParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 255.0f));
                    newAccountDropdownParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 55.0f);
                    TextView textView7 = new TextView(this.activity);
                    this.newAccountDropdown = textView7;
                    textView7.setBackground(new BitmapDrawable(this.activity.getResources(), com.fenlevo.neosdk.base.ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown")));
                    this.newAccountDropdown.setOnClickListener(new DropdownClickListener(this));
                    // show returns early when both are bound, so here at most one is bound; if
                    // either is, the arrow is hidden.
                    if (BindManager.getInstance().phoneBound || BindManager.getInstance().emailBound) {
                        this.newAccountDropdown.setVisibility(View.GONE);
                    }
                    this.emailLayout.addView(this.newAccountDropdown, newAccountDropdownParams);
                }
                // Same box as addBindCodeButton, 100 by 35 dp at 180 dp start and 127 dp top, but
                // wired to SendCodeClickListener.
                RelativeLayout.LayoutParams bindCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bindCodeParams.height = (int) DensityUtil.toPixels(this.activity, 1, 35);
                bindCodeParams.width = (int) DensityUtil.toPixels(this.activity, 1, 100.0f);
                bindCodeParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 180.0f));
                bindCodeParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, this.bothFlagsSet ? 127.0f : 127.0f - getLayoutOffset());
                TextView textView8 = new TextView(this.activity);
                this.bindCodeView = textView8;
                com.fenlevo.neosdk.base.NeoUtils.setOnTouch(textView8);
                this.bindCodeView.setTextSize(11.0f);
                this.bindCodeView.setTextColor(Color.WHITE);
                LocalizedTextHelper.appendLocalizedText("Neo_getbindcode", new StringBuilder("  "), this.bindCodeView);
                this.bindCodeView.setGravity(Gravity.CENTER);
                this.bindCodeView.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10));
                this.bindCodeView.setOnClickListener(new SendCodeClickListener(this));
                this.emailLayout.addView(this.bindCodeView, bindCodeParams);
                // Exactly one input row stays visible. A bound phone hides the country code, arrow
                // and phone field, which leaves the email field. Otherwise the email field is
                // hidden. This must run before addHintSection, whose texts depend on emailInput's
                // visibility.
                if (BindManager.getInstance().phoneBound) {
                    this.countryCodeView.setVisibility(View.GONE);
                    this.phoneCodeInput.setVisibility(View.GONE);
                    this.countryDropdownView.setVisibility(View.GONE);
                } else {
                    this.emailInput.setVisibility(View.GONE);
                }
                addHintSection(this.emailLayout);
            } else {
                // These fields outlive one build on the shared instance and may hold views from an
                // earlier flag-2 layout. They are hidden only when both are non-null, and the
                // first ever call finds both null.
                TextView textView9 = this.newAccountView;
                if (textView9 != null && this.countryDropdownView != null) {
                    textView9.setVisibility(View.GONE);
                    this.countryDropdownView.setVisibility(View.GONE);
                }
                // Same email-only sequence as the branch for mobileOpen off. addEmailField must
                // come first because the compact hint section reads emailInput.
                if (emailFlag) {
                    addEmailField(this.emailLayout);
                    addCompactHintSection(this.emailLayout);
                    addBindCodeButton(this.emailLayout);
                    addConfirmButton(this.emailLayout);
                }
            }
        } else if (emailFlag) {
            addEmailField(this.emailLayout);
            addCompactHintSection(this.emailLayout);
            addBindCodeButton(this.emailLayout);
            addConfirmButton(this.emailLayout);
        }
        // Added on every path, even when no email or phone row was built: 150 by 35 dp at 20 dp
        // start and 127 dp top.
        RelativeLayout.LayoutParams verifyCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verifyCodeParams.height = (int) DensityUtil.toPixels(this.activity, 1, 35);
        verifyCodeParams.width = (int) DensityUtil.toPixels(this.activity, 1, 150.0f);
        verifyCodeParams.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 20.0f));
        verifyCodeParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, this.bothFlagsSet ? 127.0f : 127.0f - getLayoutOffset());
        this.verifyCodeInput = new NeoEditText(this.activity);
        this.verifyCodeInput.setTextSize(12.0f);
        this.verifyCodeInput.setSingleLine();
        this.verifyCodeInput.setMaxLines(1);
        this.verifyCodeInput.setTextColor(Color.BLACK);
        this.verifyCodeInput.setHint(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_verify_code") + "");
        this.verifyCodeInput.setHintTextColor(Color.parseColor("#888888"));
        this.verifyCodeInput.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(com.fenlevo.neosdk.base.NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
        // emailInput exists only if one of the branches above created it. When it is absent,
        // plain text is used. Digits only are used for the
        // phone flow, plain text for email.
        if (this.emailInput != null && this.emailInput.getVisibility() != View.VISIBLE) {
            this.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            this.verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        this.emailLayout.addView(this.verifyCodeInput, verifyCodeParams);
        // emailLayout is installed with the 300 by 300 dp params, and show then displays the
        // dialog.
        dialog.setContentView(this.emailLayout, dialogParams);
    }

    /**
     * Resets the counter to 120 and starts a BindCodeTimer for 120 * 1000 = 120000 ms.
     * CountDownTimer.start returns that timer, which is kept in countDownTimer. An exception while
     * creating or starting it is only logged.
     */
    public final void startCountdown() {
        try {
            this.countdownSeconds = 120;
            this.countDownTimer = new BindCodeTimer(this, this.countdownSeconds * 1000).start();
        } catch (Exception e) {
            com.fenlevo.neosdk.base.baseutils.NeoLog.e("setPhoneRefresh", "neo bind is Exception:", e);
        }
    }

    /**
     * Hint box for the flag-2 path: 260 dp wide at 170 dp, 90 dp tall with only flag 2 and 65 dp
     * with both, so with both it ends at 235 dp. A ScrollView holds the first hint, the bind hint
     * and the more-info link, in that order.
     */
    public final void addHintSection(RelativeLayout relativeLayout) {
        int i = !this.bothFlagsSet ? 90 : 65;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DensityUtil.toPixels(this.activity, 1, i);
        layoutParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 170);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        innerParams.height = (int) DensityUtil.toPixels(this.activity, 1, i);
        innerParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
        innerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        addFirstHintText(linearLayout);
        addBindHintText(linearLayout);
        addMoreInfoLink(linearLayout);
        scrollView.addView(linearLayout, innerParams);
        relativeLayout.addView(scrollView, layoutParams);
    }

    /**
     * Same three hint lines as addHintSection, but always 65 dp tall, from 170 to 235 dp. In the
     * email-only paths emailInput has just been created and is visible, so the email texts are
     * chosen.
     */
    public final void addCompactHintSection(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DensityUtil.toPixels(this.activity, 1, 65);
        layoutParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 170);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        innerParams.height = (int) DensityUtil.toPixels(this.activity, 1, 65);
        innerParams.width = (int) DensityUtil.toPixels(this.activity, 1, 260);
        innerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        addFirstHintText(linearLayout);
        addBindHintText(linearLayout);
        addMoreInfoLink(linearLayout);
        // The inner layout is added without params here, unlike addHintSection, which passes its
        // 260 dp params.
        scrollView.addView(linearLayout);
        relativeLayout.addView(scrollView, layoutParams);
    }

    /**
     * Lists the country entries from MobileListManager.requestJson in a 260 dp popup under
     * countryCodeView. A null requestJson gives an empty list, but the popup still opens.
     * countryCodeView exists only after the flag-2 layout has been built.
     */
    public final void showAutoHintPopup() {
        ResUtil resUtil = com.fenlevo.neosdk.base.ResUtil.getInstance(this.activity);
        ArrayList<String> arrayList = new ArrayList<>();
        MobileListManager.getInstance();
        JSONObject jSONObject = MobileListManager.getInstance().requestJson;
        if (jSONObject != null) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    // Each key becomes "key (+value)", so a key Alpha with value 12 shows as
                    // "Alpha (+12)". Only JSONException is caught per key, and the cast expects
                    // string values.
                    arrayList.add(next + " (+" + ((String) jSONObject.get(next)) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ListView listView = new ListView(this.activity);
        listView.setDividerHeight(0);
        // The adapter and the item-click listener share arrayList, so a clicked position maps
        // straight to the shown string.
        listView.setAdapter(new ArrayAdapter(this.activity, resUtil.getLayoutId("item_auto_hint"), arrayList));
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        relativeLayout.setBackground(com.fenlevo.neosdk.base.NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        relativeLayout.addView(listView);
        // 260 dp wide to match the input rows, height wrapping the list; when the popup closes,
        // PopupDismissListener runs with this instance.
        PopupWindow popupWindow = new PopupWindow(relativeLayout, (int) DensityUtil.toPixels(this.activity, 1, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        listView.setOnItemClickListener(new PopupItemClickListener(this, popupWindow, arrayList));
        // Anchored with zero offsets directly below the country code box.
        popupWindow.showAsDropDown(this.countryCodeView, 0, 0);
    }

    /**
     * The link text is picked from emailInput visibility, like the other hint lines, so emailInput
     * must exist.
     */
    public final void addMoreInfoLink(LinearLayout linearLayout) {
        // The line is blue and tappable. Its text comes from key Neo_more, passed with a builder
        // that already holds the email or phone third hint. Taps go to PrivacyLinkClickListener
        // along with this view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this.activity);
        com.fenlevo.neosdk.base.NeoUtils.setOnTouch(textView, true);
        textView.setTextColor(Color.BLUE);
        textView.setTextSize(10.0f);
        if (this.emailInput.getVisibility() == View.VISIBLE) {
            LocalizedTextHelper.appendLocalizedText("Neo_more", new StringBuilder("").append(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_bindneoiltext3")), textView);
        } else {
            LocalizedTextHelper.appendLocalizedText("Neo_more", new StringBuilder("").append(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_bind_phone_text3")), textView);
        }
        textView.setOnClickListener(new PrivacyLinkClickListener(this, textView));
        linearLayout.addView(textView, layoutParams);
    }

    /**
     * First hint line, email or phone variant chosen by emailInput's visibility; both hint
     * sections add it before the other two lines.
     */
    public final void addFirstHintText(LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this.activity);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(10.0f);
        if (this.emailInput.getVisibility() == View.VISIBLE) {
            LocalizedTextHelper.appendLocalizedText("Neo_bindneoiltext1", new StringBuilder(""), textView);
        } else {
            LocalizedTextHelper.appendLocalizedText("Neo_bind_phone_text1", new StringBuilder(""), textView);
        }
        linearLayout.addView(textView, layoutParams);
    }

    /**
     * Shows the message as a toast with code i in the current activity, then sends the same code
     * and message to UdpMsgUtil.bindError.
     */
    public final void showBindError(int i, String str) {
        NeoUtils.showToast(this.activity, str, i);
        UdpMsgUtil.bindError(i, str);
    }

    /**
     * Logs a fixed marker, then shows a toast with the raw code and message; for code 500 and
     * message timeout the toast reads code:500 , msgtimeout.
     */
    public final void showHttpError(int i, String str) {
        com.fenlevo.neosdk.base.baseutils.NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
        ToastHelper.toast(this.activity, "code:" + i + " , msg" + str);
    }
}
