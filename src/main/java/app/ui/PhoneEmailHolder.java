/*
 * Builds and runs the content of a phone or email verification dialog. buildDialogContent looks at
 * which of the email and mobile strings are non-empty, and at FeatureConfig's phoneEnabled flag.
 * From these it lays out either the phone row with its own confirm button, or the email row
 * through buildEmailInput, addGetBindCodeButton and addSureButton. It then adds the
 * verification-code, email-code and image-code views on every call. Every child sits at fixed dp
 * offsets inside one RelativeLayout, and the click listeners receive this holder, so they share
 * its public view and state fields. activity must be set before any builder runs.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoImgCodeView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.view.NeoEditText;

public final class PhoneEmailHolder {
    public static PhoneEmailHolder instance;
    public boolean hasEmail;
    public boolean hasPhone;
    /**
     * Set by buildDialogContent; true only when both email and mobile are non-empty, and it
     * decides whether the phone row, the extra account field and the dropdown arrow appear.
     */
    public boolean bothProvided = false;
    public Activity activity;
    public TextView titleView;
    public RelativeLayout phoneCodeRow;
    public String accountId;
    public String secondaryId;
    public TextView getBindCodeButton;
    public Button confirmButton;
    public TextView phoneCodeInput;
    public TextView newAccountInput;
    public NeoEditText verifyCodeInput;
    public CountDownTimer countDownTimer;
    public Dialog dialog;
    public Button sureButton;
    public TextView dropdownArrow;
    public TextView emailInput;
    public String email;
    public NeoEditText emailCodeInput;
    public NeoImgCodeView imgCodeView;
    public String pendingTarget;
    public int countdownSeconds = 120;

    public boolean verifyByEmail = false;

    /**
     * Closes the shared progress dialog and the dialog field, then posts DismissRunnable to run
     * 200 ms later; any exception on the way is logged and swallowed, so callers never see a
     * failure.
     */
    public final void dismiss() {
        NeoLog.i("dismiss", "BindDialogView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            // The field stays null until something assigns it, so it is checked before use.
            if (dialog != null) {
                dialog.dismiss();
            }
            ThreadUtil.runPostDelayed(new DismissRunnable(), 200);
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e);
        }
    }


    /**
     * Adds a TextView, not an edit field, that shows email. It is 300x32 dp, centred horizontally
     * and 90 dp from the top, and is stored in emailInput, replacing any earlier one.
     */
    public final void buildEmailInput(RelativeLayout layout) {
        RelativeLayout.LayoutParams emailInputLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The int cast truncates the float pixel value toward zero, as do the casts on every other
        // margin and size here.
        emailInputLp.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
        emailInputLp.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        emailInputLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        emailInputLp.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 90);

        emailInput = new TextView(activity);
        emailInput.setPadding(0, 0, 0, 0);
        emailInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        emailInput.setTextSize(12);
        emailInput.setTextColor(Color.BLACK);
        emailInput.setHint("  " + NeoLanguageData.getInstance().getString("Neo_login_email"));
        emailInput.setMaxLines(1);
        emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), -1, 0, 0));
        emailInput.setText(email);
        emailInput.setSingleLine();
        emailInput.setHintTextColor(Color.parseColor("#888888"));
        emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), -1, 0, 0));
        emailInput.setOnFocusChangeListener(new EmptyFocusListener4());
        // Of the three setBackground calls, this last one is what remains; it resolves
        // neo_backgroud_color through ResUtil and the resources instead of NeoUtils.getColor.
        emailInput.setBackground(NeoUtils.createRectangleDrawable(activity.getResources().getColor(ResUtil.getInstance(activity).getIdentifier("neo_backgroud_color", "color")), -1, 0, 0));
        layout.addView(emailInput, emailInputLp);

    }

    /**
     * Returns 42 only when both contacts are present. Callers subtract (bothProvided ? 0 :
     * getLayoutOffset()), and that term is 0 either way: with bothProvided the ternary picks 0,
     * otherwise this method returns 0. For example, the code row stays at 127 dp.
     */
    public final int getLayoutOffset() {
        return bothProvided ? 42 : 0;
    }

    /**
     * Adds the email path's confirm Button, 300x35 dp, centred, 225 dp from the top, labelled
     * Neo_sure and wired to SureClickListener with this holder; it replaces any earlier
     * sureButton.
     */
    public final void addSureButton(RelativeLayout layout) {
        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        LP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        LP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 225);
        sureButton = new Button(activity);
        NeoUtils.setOnTouch(sureButton);
        sureButton.setPadding(0,0,0,0);
        sureButton.setTextColor(Color.WHITE);
        sureButton.setText(NeoLanguageData.getInstance().getString("Neo_sure") + "");
        sureButton.setAllCaps(false);
        sureButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"colorMediumSeaGreen"), -1, 0, 0));
        sureButton.setOnClickListener(new SureClickListener(this));
        layout.addView(sureButton, LP);

    }

    /**
     * Fills dialog with a centred 340x280 dp layout. With phoneEnabled and a mobile it builds the
     * phone path, even when an email is also set. With only an email it builds the email path,
     * whether or not phone is enabled. With neither contact, or with phone disabled and only a
     * mobile, only the title, divider and code fields are built. The view fields are reassigned on
     * every call.
     */
    public final void buildDialogContent(Dialog dialog, String email, String mobile) {
        // TextUtils.isEmpty treats both null and "" as absent.
        hasEmail = !TextUtils.isEmpty(email);
        hasPhone = !TextUtils.isEmpty(mobile);
        bothProvided = hasEmail && hasPhone;

        RelativeLayout contentRL;
        if (hasPhone) {
            // On the first call titleView is null and this does nothing; on a later call it
            // relabels the old title, which is then replaced by the new one made below.
            if (titleView != null) {
                TextLocalizer.setLocalizedText("Neo_DeleteAccount_Title_Phone_Check", titleView);
            }
        } else {
            if (titleView != null) {
                TextLocalizer.setLocalizedText("Neo_DeleteAccount_Title_Email_Check", titleView);
            }
        }
        contentRL = new RelativeLayout(activity);
        contentRL.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0));
        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 280);
        contentLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 340);
        contentLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        contentLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        RelativeLayout titleRL = new RelativeLayout(activity);
        contentRL.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0));
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        titleLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        titleLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        titleLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 0);
        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        backLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
        backLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        backLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14);
        TextView backView = new TextView(activity);
        backView.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(backView, false);
        // The click listener is on the 40x40 dp container around the back arrow, so the whole
        // corner is the tap target, not just the 20 dp arrow.
        titleRL.setOnClickListener(new PhoneAreaClickListener(this));
        RelativeLayout.LayoutParams titleTvLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvLP.leftMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40);
        titleTvLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14);

        titleView = new TextView(activity);
        // The phone title wins whenever a mobile is present, even when an email is also present.
        if (hasPhone) {
            TextLocalizer.setLocalizedText("Neo_DeleteAccount_Title_Phone_Check", titleView);
        } else {
            TextLocalizer.setLocalizedText("Neo_DeleteAccount_Title_Email_Check", titleView);
        }
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15);

        contentRL.addView(titleView, titleTvLP);
        titleRL.addView(backView, backLP);
        contentRL.addView(titleRL, titleLP);

        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams subtitleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 40));
        subtitleLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 14);
        TextView subtitleView = new TextView(activity);
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setTextSize(15);

        contentRL.addView(subtitleView, subtitleLP);

        // A 1 dp divider, 340 dp wide and 43 dp down, sits just below the 40 dp title strip.
        lineLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1);
        lineLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 340);
        lineLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lineLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 43);
        TextView line = new TextView(activity);
        line.setText("");
        line.setBackgroundColor(NeoUtils.getColor(activity,"neo_text_color"));
        contentRL.addView(line, lineLP);

        // Keeps the email view from before this call, so the check below can tell a row built in
        // this call from one left by an earlier call.
        TextView previousEmailInput = emailInput;
        // With phone support off, a mobile number is ignored and only the email path can be built.
        if (FeatureConfig.getInstance().phoneEnabled) {
            if (hasPhone) {
                // The email row is built on the phone path too, so emailInput points to a fresh
                // view, but it is hidden at the end of this branch.
                buildEmailInput(contentRL);
                phoneCodeRow = new RelativeLayout(activity);
                phoneCodeRow.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0));
                RelativeLayout.LayoutParams phoneCodeLayoutLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneCodeLayoutLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
                phoneCodeLayoutLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 280);
                phoneCodeLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                phoneCodeLayoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                RelativeLayout.LayoutParams phoneCodeLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                phoneCodeLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
                phoneCodeLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
                phoneCodeLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // With bothProvided the ternary picks 0, and otherwise getLayoutOffset returns 0,
                // so this margin is 88 dp in every case.
                phoneCodeLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 88 - (bothProvided ? 0 : getLayoutOffset()));

                // A TextView with phone input type; the mobile number is written into it at the
                // end of this branch.
                phoneCodeInput = new TextView(activity);
                phoneCodeInput.setEnabled(true);
                phoneCodeInput.setGravity(Gravity.CENTER_VERTICAL);
                phoneCodeInput.setPadding(0,0,0,0);
                phoneCodeInput.setTextSize(12);
                phoneCodeInput.setTextColor(Color.BLACK);
                phoneCodeInput.setHintTextColor(Color.parseColor("#888888"));
                phoneCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
                phoneCodeInput.setHint("  " + NeoLanguageData.getInstance().getString("Neo_phone_code"));
                phoneCodeInput.setMaxLines(1);
                phoneCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                phoneCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), -1, 0, 0));
                contentRL.addView(phoneCodeInput, phoneCodeLP);
                // phoneCodeRow is an empty container, centred vertically rather than placed by
                // margin, and is visible only when both contacts exist.
                if(bothProvided){
                    phoneCodeRow.setVisibility(View.VISIBLE);
                }else {
                    phoneCodeRow.setVisibility(View.GONE);
                }
                contentRL.addView(phoneCodeRow, phoneCodeLayoutLP);
                RelativeLayout.LayoutParams certainLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                certainLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
                certainLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
                certainLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                certainLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 230);
                confirmButton = new Button(activity);
                NeoUtils.setOnTouch(confirmButton);
                confirmButton.setPadding(0,0,0,0);
                confirmButton.setTextColor(Color.WHITE);
                confirmButton.setText(NeoLanguageData.getInstance().getString("Neo_sure") + "");
                confirmButton.setAllCaps(false);
                confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"colorMediumSeaGreen"), -1, 0, 0));
                confirmButton.setOnClickListener(new BindClickListener(this));
                // A disabled Button dispatches no clicks, so BindClickListener stays idle until
                // the button is enabled.
                confirmButton.setEnabled(false);
                contentRL.addView(confirmButton, certainLP);


                // When both contacts exist, this adds an extra field 50 dp down and a 20 dp
                // dropdown arrow at its right end, 295 dp in and 5 dp lower. The arrow's
                // DropdownClickListener gets this holder.
                if (bothProvided) {
                    RelativeLayout.LayoutParams phoneCodeLP1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    phoneCodeLP1.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 32);
                    phoneCodeLP1.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 300);
                    phoneCodeLP1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    phoneCodeLP1.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 50);
                    newAccountInput = new TextView(activity);
                    newAccountInput.setPadding(0, 0, 0, 0);
                    newAccountInput.setTextSize(12);
                    newAccountInput.setTextColor(Color.BLACK);
                    newAccountInput.setGravity(Gravity.CENTER);
                    if (hasPhone) {
                        newAccountInput.setHint("  " + NeoLanguageData.getInstance().getString("Neo_phone"));
                    } else {
                        newAccountInput.setHint("  " + NeoLanguageData.getInstance().getString("Neo_new_neoEmail"));
                    }
                    newAccountInput.setHintTextColor(Color.parseColor("#888888"));
                    newAccountInput.setMaxLines(1);
                    newAccountInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), -1, 0, 0));
                    newAccountInput.setOnFocusChangeListener(new NoopFocusListener());
                    contentRL.addView(newAccountInput, phoneCodeLP1);

                    NeoLog.i("setListsetListsetListsetList setList。。。。。。");
                    RelativeLayout.LayoutParams ivdropdownLP1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ivdropdownLP1.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
                    ivdropdownLP1.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20);
                    ivdropdownLP1.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 295));
                    ivdropdownLP1.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 55);
                    dropdownArrow = new TextView(activity);
                    dropdownArrow.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
                    dropdownArrow.setOnClickListener(new DropdownClickListener(this));
                    contentRL.addView(dropdownArrow, ivdropdownLP1);
                }
                // Same size and spot as the button from addGetBindCodeButton, but wired to
                // SendCodeClickListener instead of GetBindCodeClickListener2, so the phone and
                // email paths request codes through different listeners.
                RelativeLayout.LayoutParams getcodeBtnParamsLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                getcodeBtnParamsLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
                getcodeBtnParamsLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 120);
                getcodeBtnParamsLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 200));
                getcodeBtnParamsLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 127 - (bothProvided ? 0 : getLayoutOffset()));
                getBindCodeButton = new TextView(activity);
                NeoUtils.setOnTouch(getBindCodeButton);
                getBindCodeButton.setTextSize(11);
                getBindCodeButton.setTextColor(Color.WHITE);
                TextUtil.appendLocalized("Neo_getbindcode", new StringBuilder("  "), getBindCodeButton);
                getBindCodeButton.setGravity(Gravity.CENTER);
                getBindCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"colorMediumSeaGreen"), -1, 0, 0));
                getBindCodeButton.setOnClickListener(new SendCodeClickListener(this));
                contentRL.addView(getBindCodeButton, getcodeBtnParamsLP);

                // Hiding the email row here is what makes emailRowShown false below, so the code
                // fields become numeric on the phone path.
                phoneCodeInput.setText(mobile);
                emailInput.setVisibility(View.GONE);
            } else if (hasEmail) {
                // On the email path the email row stays visible, so the code field accepts text,
                // and addSureButton supplies the confirm action in place of confirmButton.
                buildEmailInput(contentRL);
                addGetBindCodeButton(contentRL);
                addSureButton(contentRL);
            }
        } else {
            if (hasEmail) {
                buildEmailInput(contentRL);
                addGetBindCodeButton(contentRL);
                addSureButton(contentRL);
            }
        }
        // The code field shares the 127 dp line with the get-code button, spanning 20 to 190 dp
        // across against the button's 200 to 320 dp.
        RelativeLayout.LayoutParams emailCodeParamsLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emailCodeParamsLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        emailCodeParamsLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 170);
        emailCodeParamsLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        emailCodeParamsLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 127 - (bothProvided ? 0 : getLayoutOffset()));

        verifyCodeInput = new NeoEditText(activity);
        verifyCodeInput.setTextSize(12);
        verifyCodeInput.setSingleLine();
        verifyCodeInput.setMaxLines(1);
        verifyCodeInput.setTextColor(Color.BLACK);
        verifyCodeInput.setHint(NeoLanguageData.getInstance().getString("Neo_verify_code") + "");
        verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), -1, 0, 0));
        // Numeric on the phone path, where the email row is hidden, and plain text on the email
        // path. When this build made no email row, the input is numeric.
        boolean emailRowShown = emailInput != null && emailInput != previousEmailInput
                && emailInput.getVisibility() == View.VISIBLE;
        if (!emailRowShown) {
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        contentRL.addView(verifyCodeInput, emailCodeParamsLP);

        RelativeLayout.LayoutParams imagecodeCodeParamsLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagecodeCodeParamsLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        imagecodeCodeParamsLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 170);
        imagecodeCodeParamsLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20));
        imagecodeCodeParamsLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 168 - (bothProvided ? 0 : getLayoutOffset()));

        // This field and imgCodeView share the 168 dp line, split the same way as the row above,
        // and both start hidden.
        emailCodeInput = new NeoEditText(activity);
        emailCodeInput.setTextSize(12);
        emailCodeInput.setSingleLine();
        emailCodeInput.setMaxLines(1);
        emailCodeInput.setVisibility(View.GONE);
        emailCodeInput.setTextColor(Color.BLACK);
        emailCodeInput.setHint(NeoLanguageData.getInstance().getString("Neo_verify_code") + "");
        emailCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"neo_backgroud_color"), -1, 0, 0));
        // Unlike verifyCodeInput, on the email path this field keeps the NeoEditText default input
        // type instead of being set to text.
        if (!emailRowShown) {
            emailCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        contentRL.addView(emailCodeInput, imagecodeCodeParamsLP);
        RelativeLayout.LayoutParams ivimagecodeLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivimagecodeLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        ivimagecodeLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 120);
        ivimagecodeLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 200));
        ivimagecodeLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 168 - (bothProvided ? 0 : getLayoutOffset()));
        imgCodeView = new NeoImgCodeView(activity);
        NeoUtils.setOnTouch(imgCodeView);
        imgCodeView.setVisibility(View.GONE);
        contentRL.addView(imgCodeView, ivimagecodeLP);

        NeoUtils.setNewBackgroud(activity, contentRL, 340, false);
        // The dialog passed in, not the dialog field, receives the content together with the
        // centred 340x280 dp params.
        dialog.setContentView(contentRL, contentLP);
    }

    /**
     * Adds the email path's get-code button, 120x35 dp at 200 dp in and 127 dp down, wired to
     * GetBindCodeClickListener2. Its label comes from TextUtil given Neo_getbindcode and a builder
     * holding two spaces, and it replaces any earlier getBindCodeButton.
     */
    public final void addGetBindCodeButton(RelativeLayout layout) {
        RelativeLayout.LayoutParams getcodeBtnParamsLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getcodeBtnParamsLP.height = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 35);
        getcodeBtnParamsLP.width = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 120);
        getcodeBtnParamsLP.setMarginStart((int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 200));
        getcodeBtnParamsLP.topMargin = (int) DpUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 127 - (bothProvided ? 0 : getLayoutOffset()));
        getBindCodeButton = new TextView(activity);
        NeoUtils.setOnTouch(getBindCodeButton);
        getBindCodeButton.setTextSize(11);
        getBindCodeButton.setTextColor(Color.WHITE);
        TextUtil.appendLocalized("Neo_getbindcode", new StringBuilder("  "), getBindCodeButton);
        getBindCodeButton.setGravity(Gravity.CENTER);
        getBindCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,"colorMediumSeaGreen"), -1, 0, 0));
        getBindCodeButton.setOnClickListener(new GetBindCodeClickListener2(this));
        layout.addView(getBindCodeButton, getcodeBtnParamsLP);
    }

    /**
     * Runs one of two captcha checks and passes type and account on to whichever listener handles
     * the result. When SdkInitManager's captchaRequired is set, a Cloudflare token is fetched
     * through LoginManager and the method returns at once. Otherwise a CaptchaDialog is shown, and
     * its CaptchaClickListener also receives that dialog.
     */
    public final void verifyWithCaptcha(final String type, String account) {
        if (SdkInitManager.getInstance().captchaRequired){
            LoginManager.getCloudflareToken(activity, new CloudflareTokenCallback2(this,type,account));
            return;
        }

        CaptchaDialog captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setClick(new CaptchaClickListener(this,type,account,captchaDialog));
        captchaDialog.show();}
}
