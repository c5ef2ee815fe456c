/*
 * setupDialog turns an email and a phone value into the whole dialog content. It records them,
 * derives hasEmail, hasPhone and hasBoth, builds fresh views into public fields such as set,
 * email_view and emailCodeView, and installs the layout on the dialog it is given. The listeners
 * it creates, such as BindClickListener, BindClickListener3 and PhoneRefreshClickListener2, each
 * get this instance. The activity field must be set first, since every builder method makes views
 * from it. dismiss works through the dialog field instead, and startVerification opens a
 * Cloudflare token request or an ImageCodeDialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

/**
 * Builds the content of the bind and verification dialog as one RelativeLayout. Its children are
 * placed by fixed horizontal and top margins passed through DimensionUtil.toPixels. Which rows
 * appear depends on whether an email, a phone number or both are given, and on BindManager's
 * mobileOpen.
 */
public final class BindDialogView2
{

    public static BindDialogView2 instance;
    /**
     * Dialog closed by dismiss. setupDialog takes its own Dialog parameter and never writes this
     * field, and dismiss skips a null here.
     */
    public Dialog dialog;
    public String email;
    /**
     * Verification code input, rebuilt on each setupDialog call and placed at 20 to 190 across,
     * 127 down.
     */
    public NeoEditText set;
    /**
     * Second code input one row below set, always created hidden. It gets a digit input type only
     * when email_view is absent or not visible.
     */
    public NeoEditText set_email;
    public String phoneNumber;
    public String countryCode;
    public CountDownTimer countDownTimer;
    /**
     * Context for all views and dimension conversions. setupDialog and addEmailField call
     * activity.getResources() directly, so it must be non-null before either runs.
     */
    public Activity activity;
    public TextView phoneCodeView;
    /**
     * Built only by addEmailField, 300 by 32 at 90 down. The phone branch builds it too and then
     * hides it.
     */
    public TextView email_view;
    /**
     * Exists only when hasBoth; otherwise it stays null or keeps a view from an earlier call.
     */
    public TextView phone_view;
    /**
     * Get-code button built either by addGetCodeButton or by the phone branch of setupDialog;
     * whichever ran last owns this field.
     */
    public TextView emailCodeView;
    public Button confirm;
    /**
     * Confirm button of the phone branch. It is created disabled, and its clicks go to
     * BindClickListener3.
     */
    public Button lastconfirm;
    /**
     * Receives the phone argument of setupDialog; the same value is shown in phoneCodeView.
     */
    public String account;
    /**
     * Dropdown icon drawn over the right end of phone_view when hasBoth; a click runs
     * ShowPopupClickListener.
     */
    public TextView item2;
    public NeoImgCodeView mImgCodeView;
    /**
     * setupDialog recomputes the three flags with TextUtils.isEmpty, so null and an empty string
     * both count as absent. hasBoth also drives getExtraOffset and several margins.
     */
    public boolean hasEmail;
    public boolean hasPhone;
    public boolean hasBoth = false;
    public boolean codeSent = false;
    public int countdownSeconds = 120;
    /**
     * Title text. setupDialog retitles the previous instance, if any, and then replaces it with a
     * new one.
     */
    public TextView _text;
    /**
     * Empty container from the phone branch, 280 by 32 and centered both ways. It is visible only
     * when hasBoth and gets no children here.
     */
    public RelativeLayout phone;
    public BindDialogView2()
    {
    }

    /**
     * Order matters: the shared progress dialog closes first, then the held dialog if it is
     * non-null, then EnableFlagTask2 is posted with a delay of 200. All three sit in one try
     * block, so an exception from closing the progress dialog skips both the dismissal and the
     * posted task, and is only logged.
     */
    public final void dismiss()
    {
        NeoLog.i("dismiss", "BindDialogView dismiss:", "");
        try
        {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null)
            {
                dialog.dismiss();
            }
            ThreadUtil.runPostDelayed(new EnableFlagTask2(), 200L);
            return;
        }
        catch (Exception exception)
        {
            NeoLog.e("dismiss", "dismiss Exception", exception);
        }
    }

    /**
     * Adds a single-line, non-editable row showing the email, 300 by 32, centered horizontally at
     * 90 from the top.
     */
    public final void addEmailField(RelativeLayout relativelayout) {
        // The row spans 300 of the 340-wide content, so centering leaves 20 on each side, matching
        // the code rows that start at 20.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.height = (int)DimensionUtil.toPixels(activity, 1, 32.0F);
        layoutparams.width = (int)DimensionUtil.toPixels(activity, 1, 300);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutparams.topMargin = (int)DimensionUtil.toPixels(activity, 1, 90.0F);

        email_view = new TextView(activity);

        email_view.setPadding(0, 0, 0, 0);
        email_view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        email_view.setTextSize(12.0F);
        email_view.setTextColor(Color.BLACK);
        // The hint, after two leading spaces, appears only when the email text is null or empty.
        email_view.setHint((new StringBuilder("  ")).append(NeoLanguageData
        .getInstance().getString("Neo_login_email")).toString());
        email_view.setMaxLines(1);
        email_view.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, 
        "neo_backgroud_color"), -1, 0, 0.0F));
        // Reads the field email, which setupDialog sets first.
        email_view.setText(email);
        email_view.setSingleLine();
        email_view.setHintTextColor(Color.parseColor("#888888"));
        email_view.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, 
        "neo_backgroud_color"), -1, 0, 0.0F));

        email_view.setOnFocusChangeListener(new EmptyFocusListener4());
        // Of the three setBackground calls, this last one is what the view keeps. It resolves the
        // color by name through ResUtil.getIdentifier and Resources.getColor rather than
        // NeoUtils.getColor.
        email_view.setBackground(NeoUtils.createRectangleDrawable(activity.getResources().getColor(
            ResUtil.getInstance(activity).getIdentifier(
            "neo_backgroud_color", "color")), -1, 0, 0.0F));
        relativelayout.addView(email_view, layoutparams);
    }

    // Vertical shift applied to the lower rows when only one of email/phone is bound
    public final int getExtraOffset() {
        // Gives 42 only when hasBoth. Every margin below that uses it reads it in the non-hasBoth
        // arm, where it is 0; for example, 127 - getExtraOffset() yields 127.
        return hasBoth ? 42 : 0;
    }

    /**
     * Confirm button for the email-only flows, 300 by 35 at 225 from the top. That is just under
     * the second code row, which starts at 168 and ends at 203. Clicks go to BindClickListener
     * with this instance.
     */
    public final void addConfirmButton(RelativeLayout relativelayout) {
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.height = (int)DimensionUtil.toPixels(activity, 1, 35.0F);
        layoutparams1.width = (int)DimensionUtil.toPixels(activity, 1, 300);
        layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutparams1.topMargin = (int)DimensionUtil.toPixels(activity, 1, 225.0F);

        confirm = new Button(activity);

        NeoUtils.setOnTouch(confirm);
        confirm.setPadding(0, 0, 0, 0);
        confirm.setTextColor(Color.WHITE);
        confirm.setText((new StringBuilder("")).append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());
        confirm.setAllCaps(false);
        confirm.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
        
        confirm.setOnClickListener(new BindClickListener(this));
        relativelayout.addView(confirm, layoutparams1);
    }
    /**
     * activity must be set before calling. Each call builds a brand-new layout, replaces the view
     * fields it builds, then hands the layout to the dialog passed in. The email and phone checks
     * below decide which rows exist. The code field set, the hidden set_email and the hidden
     * image-code view are always added.
     */
    public final void setupDialog(final Dialog dialog, final String email, final String phone) {
        // The rows and the confirm listeners read the addresses from these fields.
        this.email = email;
        this.account = phone;
        // For example, email "" and phone "123" give hasEmail false, hasPhone true and hasBoth
        // false.
        hasEmail = !TextUtils.isEmpty(email);
        hasPhone = !TextUtils.isEmpty(phone);
        hasBoth = hasEmail && hasPhone;
        // dialogWidth, 340, sets the content width, the divider width and the width passed to
        // setNewBackgroud.
        final int dialogWidth = 340;

        // This retitles the _text left by a previous call; on a first call it is null and nothing
        // happens. The new title view built further down gets the same choice: the phone title
        // when a phone is given, otherwise the email title.
        if (hasPhone) {
            if (_text != null) {
                LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Title_Phone_Check", _text);
            }
        } else {
            if (_text != null) {
                LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Title_Email_Check", _text);
            }
        }

        final RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0.0F));

        // The content is 340 by 280 and centered both ways.
        RelativeLayout.LayoutParams cd_logininditem = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 280 high and 340 wide. These params apply only at the final setContentView.
        cd_logininditem.height = 
            (int)DimensionUtil.toPixels(activity, 1, 280);
        cd_logininditem.width = 
            (int)DimensionUtil.toPixels(activity, 1, dialogWidth);
        cd_logininditem.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        cd_logininditem.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // titleLayout is a 40 by 40 square at the top-left. The back listener is set on this
        // square rather than on the arrow, so a tap anywhere in it goes to BackClickListener.
        RelativeLayout titleLayout = new RelativeLayout(activity);
        layout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0.0F));

        RelativeLayout.LayoutParams titleParams = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.height = 
            (int)DimensionUtil.toPixels(activity, 1, 40.0F);
        titleParams.width = 
            (int)DimensionUtil.toPixels(activity, 1, 40.0F);
        titleParams.setMarginStart(
            (int)DimensionUtil.toPixels(activity, 1, 0.0F));
        titleParams.topMargin = 
            (int)DimensionUtil.toPixels(activity, 1, 0.0F);

        // The arrow is 20 by 20 at start 20 and top 14 inside that square. It therefore ends at 40
        // across and 34 down, within the square's edges.
        RelativeLayout.LayoutParams backBtnParams = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backBtnParams.height = 
            (int)DimensionUtil.toPixels(activity, 1, 20.0F);
        backBtnParams.width = 
            (int)DimensionUtil.toPixels(activity, 1, 20.0F);
        backBtnParams.setMarginStart(
            (int)DimensionUtil.toPixels(activity, 1, 20.0F));
        backBtnParams.topMargin = 
            (int)DimensionUtil.toPixels(activity, 1, 14.0F);

        TextView backBtn = new TextView(activity);
        backBtn.setBackground(new android.graphics.drawable.BitmapDrawable(
            activity.getResources(), 
            ResUtil.getBitmap(activity, "fenlevo/img/back")));

        // setOnTouch gets false here, unlike the confirm and get-code buttons, which use the
        // one-argument form.
        NeoUtils.setOnTouch(backBtn, false);
        titleLayout.setOnClickListener(new BackClickListener(this));

        // The title starts at 40 across, right where the back square ends, and 14 down, level with
        // the arrow.
        RelativeLayout.LayoutParams titleTextParams = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.leftMargin = 
            (int)DimensionUtil.toPixels(activity, 1, 40.0F);
        titleTextParams.topMargin = 
            (int)DimensionUtil.toPixels(activity, 1, 14.0F);
        _text = new TextView(activity);
        if (hasPhone) {
            LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Title_Phone_Check", _text);
        } else {
            LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Title_Email_Check", _text);
        }
        _text.setTextColor(Color.BLACK);
        _text.setTextSize(15.0F);
        layout.addView(_text, titleTextParams);

        titleLayout.addView(backBtn, backBtnParams);
        layout.addView(titleLayout, titleParams);

        RelativeLayout.LayoutParams roundBtnParams = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        roundBtnParams.setMarginStart(
            (int)DimensionUtil.toPixels(activity, 1, 40.0F));
        roundBtnParams.topMargin = 
            (int)DimensionUtil.toPixels(activity, 1, 14.0F);
        // roundBtn sits at the same 40, 14 spot as the title and gets no text here.
        TextView roundBtn = new TextView(activity);
        roundBtn.setTextColor(Color.BLACK);
        roundBtn.setTextSize(15.0F);
        
        layout.addView(roundBtn, roundBtnParams);
        // A 1-high bar across the full 340 width at 43 down, just under the 40-high title square.
        RelativeLayout.LayoutParams line_divParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        line_divParams.height = (int)DimensionUtil.toPixels(activity, 1, 1.0F);
        line_divParams.width = (int)DimensionUtil.toPixels(activity, 1, dialogWidth);
        line_divParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        line_divParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, 43.0F);

        TextView line_div = new TextView(activity);
        line_div.setText("");
        line_div.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        layout.addView(line_div, line_divParams);
        // With the mobile channel closed, or open but no phone, only the email flow is built, and
        // only if an email is present.
        if (BindManager.getInstance().mobileOpen) {
            if (!hasPhone) {
                if (hasEmail) {
                    addEmailField(layout);
                    addGetCodeButton(layout);
                    addConfirmButton(layout);
                }
            } else {
                // addEmailField still runs on this branch, but its view is hidden at the end of
                // the branch. That hidden state makes set below accept digits only.
                addEmailField(layout);

                this.phone = new RelativeLayout(activity);
                this.phone.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0.0F));

                RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                phoneLayoutParams.height = (int)DimensionUtil.toPixels(activity, 1, 32.0F);
                phoneLayoutParams.width = (int)DimensionUtil.toPixels(activity, 1, 280.0F);
                phoneLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                phoneLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                phoneInputParams.height = (int)DimensionUtil.toPixels(activity, 1, 32.0F);
                phoneInputParams.width = (int)DimensionUtil.toPixels(activity, 1, 300);
                phoneInputParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // 88 in both arms: hasBoth gives 88 directly, and otherwise getExtraOffset() is 0.
                // The 32-high row covers 88 to 120, under phone_view at 50 to 82.
                float phoneInputTopMargin = hasBoth ? 88 : 88 - getExtraOffset();
                phoneInputParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, phoneInputTopMargin);

                // Shows the phone number set at the end of this branch.
                phoneCodeView = new TextView(activity);
                phoneCodeView.setEnabled(true);
                phoneCodeView.setGravity(Gravity.CENTER_VERTICAL);
                phoneCodeView.setPadding(0, 0, 0, 0);
                phoneCodeView.setTextSize(12.0F);
                phoneCodeView.setTextColor(Color.BLACK);
                phoneCodeView.setHintTextColor(Color.parseColor("#888888"));
                phoneCodeView.setInputType(InputType.TYPE_CLASS_PHONE);
                phoneCodeView.setHint((new StringBuilder("  ")).append(NeoLanguageData.getInstance().getString("Neo_phone_code")).toString());
                phoneCodeView.setMaxLines(1);
                phoneCodeView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                phoneCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 0.0F));

                layout.addView(phoneCodeView, phoneInputParams);

                // The empty container shows only when both values were given. With a phone alone
                // it is GONE and takes no space.
                if (hasBoth) {
                    this.phone.setVisibility(View.VISIBLE);
                } else {
                    this.phone.setVisibility(View.GONE);
                }
                layout.addView(this.phone, phoneLayoutParams);

                // 300 by 32 at 230, below the code rows; the email-only confirm uses 225 and 35
                // high instead.
                RelativeLayout.LayoutParams lastconfirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lastconfirmParams.height = (int)DimensionUtil.toPixels(activity, 1, 32.0F);
                lastconfirmParams.width = (int)DimensionUtil.toPixels(activity, 1, 300);
                lastconfirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lastconfirmParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, 230.0F);
                
                lastconfirm = new Button(activity);
                NeoUtils.setOnTouch(lastconfirm);
                lastconfirm.setPadding(0, 0, 0, 0);
                lastconfirm.setTextColor(Color.WHITE);
                lastconfirm.setText((new StringBuilder("")).append(NeoLanguageData.getInstance().getString("Neo_sure")).toString());
                lastconfirm.setAllCaps(false);
                lastconfirm.setBackground(NeoUtils.createRectangleDrawable
                (NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
                
                
                lastconfirm.setOnClickListener(new BindClickListener3(BindDialogView2.this));

                // A disabled Button does not deliver clicks, so BindClickListener3 runs only once
                // other code enables lastconfirm.
                lastconfirm.setEnabled(false);
                layout.addView(lastconfirm, lastconfirmParams);

                // With both email and phone, adds a 300 by 32 row at 50 from the top with centered
                // text and a dropdown icon.
                if (hasBoth) {
                    RelativeLayout.LayoutParams phoneViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    phoneViewParams.height = (int)DimensionUtil.toPixels(activity, 1, 32);
                    phoneViewParams.width = (int)DimensionUtil.toPixels(activity, 1, 300);
                    phoneViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    phoneViewParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, 50);
                    
                    phone_view = new TextView(activity);
                    phone_view.setPadding(0, 0, 0, 0);
                    phone_view.setTextSize(12.0F);
                    phone_view.setTextColor(Color.BLACK);
                    phone_view.setGravity(Gravity.CENTER);
                    if (hasPhone) {
                        phone_view.setHint((new StringBuilder("  ")).append(NeoLanguageData.getInstance().getString("Neo_phone")).toString());
                    } else {
                        phone_view.setHint((new StringBuilder("  ")).append(NeoLanguageData.getInstance().getString("Neo_new_neoEmail")).toString());
                    }
                    phone_view.setHintTextColor(Color.parseColor("#888888"));
                    phone_view.setMaxLines(1);
                    phone_view.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 0.0F));
                    phone_view.setOnFocusChangeListener(new NoopFocusListener());
                    layout.addView(phone_view, phoneViewParams);

                    NeoLog.i("setListsetListsetListsetList setList\u3002\u3002\u3002\u3002\u3002\u3002");

                    // The icon covers 295 to 315 across and 55 to 75 down. That lies inside
                    // phone_view's area of 20 to 320 by 50 to 82, so the icon sits over the row's
                    // right end.
                    RelativeLayout.LayoutParams item2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    item2Params.height = (int)DimensionUtil.toPixels(activity, 1, 20.0F);
                    item2Params.width = (int)DimensionUtil.toPixels(activity, 1, 20.0F);
                    item2Params.setMarginStart((int)DimensionUtil.toPixels(activity, 1, 295.0F));
                    item2Params.topMargin = (int)DimensionUtil.toPixels(activity, 1, 55.0F);

                    item2 = new TextView(activity);
                    item2.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
                    // The popup listener gets this instance; the row itself has only a focus
                    // listener.
                    item2.setOnClickListener(new ShowPopupClickListener(BindDialogView2.this));
                    layout.addView(item2, item2Params);
                }

                // Uses the same 120 by 35 slot at start 200 as addGetCodeButton, to the right of
                // the verification field. The field spans 20 to 190 and this button 200 to 320.
                // Here the click goes to PhoneRefreshClickListener2, as in addGetCodeButton.
                RelativeLayout.LayoutParams emailCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                emailCodeParams.height = (int)DimensionUtil.toPixels(activity, 1, 35.0F);
                emailCodeParams.width = (int)DimensionUtil.toPixels(activity, 1, 120.0F);
                emailCodeParams.setMarginStart((int)DimensionUtil.toPixels(activity, 1, 200.0F));
                // 127 in both arms, the same top as the verification field, so the two share one
                // row.
                float emailCodeTopMargin = hasBoth ? 127 : 127 - getExtraOffset();
                emailCodeParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, emailCodeTopMargin);

                
                emailCodeView = new TextView(activity);
                NeoUtils.setOnTouch(emailCodeView);
                emailCodeView.setTextSize(11.0F);
                emailCodeView.setTextColor(Color.WHITE);
                LocalizedTextHelper.appendLocalizedText("Neo_getbindcode", new StringBuilder("  "), emailCodeView);
                emailCodeView.setGravity(Gravity.CENTER);
                emailCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
                emailCodeView.setOnClickListener(new PhoneRefreshClickListener2(BindDialogView2.this));
                

                layout.addView(emailCodeView, emailCodeParams);

                phoneCodeView.setText(phone);
                // Hiding email_view here is what later makes set and set_email take numbers only,
                // since their input type checks its visibility.
                email_view.setVisibility(View.GONE);
            }
        } else {
            if (hasEmail) {
                addEmailField(layout);
                addGetCodeButton(layout);
                addConfirmButton(layout);
            }
        }

        // The check below reads email_view, which only addEmailField creates. With no email, and
        // either no phone or the mobile channel closed, no branch above creates it. Unless an earlier call left
        // one behind, it is then null and treated as hidden.
        RelativeLayout.LayoutParams vcParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        vcParams.height = (int)DimensionUtil.toPixels(activity, 1, 35.0F);
        vcParams.width = (int)DimensionUtil.toPixels(activity, 1, 170.0F);
        vcParams.setMarginStart((int)DimensionUtil.toPixels(activity, 1, 20.0F));
        // The field spans 127 to 162 down; set_email below starts at 168, leaving a gap of 6.
        float vcTopMargin = hasBoth ? 127 : 127 - getExtraOffset();
        vcParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, vcTopMargin);

        // set is replaced on every call, so text typed into an earlier instance is not carried
        // over.
        set = new NeoEditText(activity);
        
        set.setTextSize(12.0F);
        set.setSingleLine();
        set.setMaxLines(1);
        set.setTextColor(Color.BLACK);
        set.setHint((new StringBuilder("")).append(NeoLanguageData.getInstance().getString("Neo_verify_code")).toString());
        set.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 0.0F));

        // Plain text while the email row is visible; otherwise only digits are offered.
        if (email_view != null && email_view.getVisibility() == View.VISIBLE) {
            set.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            set.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        layout.addView(set, vcParams);

        RelativeLayout.LayoutParams evParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        evParams.height = (int)DimensionUtil.toPixels(activity, 1, 35.0F);
        evParams.width = (int)DimensionUtil.toPixels(activity, 1, 170.0F);
        evParams.setMarginStart((int)DimensionUtil.toPixels(activity, 1, 20.0F));
        // 168 in both arms. That places set_email and mImgCodeView in a second row under set and
        // the get-code button.
        float evTopMargin = hasBoth ? 168 : 168 - getExtraOffset();
        evParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, evTopMargin);

        set_email = new NeoEditText(activity);
        set_email.setTextSize(12.0F);
        set_email.setSingleLine();
        set_email.setMaxLines(1);
        // Created GONE; nothing in this method shows it.
        set_email.setVisibility(View.GONE);
        set_email.setTextColor(Color.BLACK);
        set_email.setHint((new StringBuilder("")).append(NeoLanguageData.getInstance().getString("Neo_verify_code")).toString());
        set_email.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 0.0F));
        // Unlike set, no type is given when email_view is visible, so set_email then keeps
        // NeoEditText's default input type.
        if (email_view == null || email_view.getVisibility() != View.VISIBLE) {
            set_email.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        layout.addView(set_email, evParams);

        // Same 120 by 35 slot at start 200 as the get-code button, one row lower, so the image
        // code sits to the right of set_email.
        RelativeLayout.LayoutParams imgCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgCodeParams.height = (int)DimensionUtil.toPixels(activity, 1, 35.0F);
        imgCodeParams.width = (int)DimensionUtil.toPixels(activity, 1, 120.0F);
        imgCodeParams.setMarginStart((int)DimensionUtil.toPixels(activity, 1, 200.0F));
        float imgCodeTopMargin = hasBoth ? 168 : 168 - getExtraOffset();
        imgCodeParams.topMargin = (int)DimensionUtil.toPixels(activity, 1, imgCodeTopMargin);
        
        mImgCodeView = new NeoImgCodeView(activity);
        NeoUtils.setOnTouch(mImgCodeView);
        // Added GONE, like set_email; both stay hidden after setupDialog returns.
        mImgCodeView.setVisibility(View.GONE);
        
        layout.addView(mImgCodeView, imgCodeParams);

        // Called after every child is in place, with the same 340 width as the content.
        NeoUtils.setNewBackgroud(activity, layout, dialogWidth, false);
        // Installs the layout on the dialog parameter with cd_logininditem, so the 340 by 280 size
        // and both centering rules apply to the whole content.
        dialog.setContentView(layout, cd_logininditem);
    }
    /**
     * Adds the get-code button in the 120 by 35 slot at start 200, level with the verification
     * field, which spans 20 to 190. Clicks go to PhoneRefreshClickListener2.
     */
    public final void addGetCodeButton(RelativeLayout relativelayout) {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.height = (int)DimensionUtil.toPixels(activity, 1, 35.0F);
        layoutparams.width = (int)DimensionUtil.toPixels(activity, 1, 120.0F);
        layoutparams.setMarginStart((int)DimensionUtil.toPixels(activity, 1, 200.0F));
        // 127 in both arms, matching the top of the verification field set, so the button sits
        // level with it.
        float topMargin = hasBoth ? 127 : 127 - getExtraOffset();
        layoutparams.topMargin = (int)DimensionUtil.toPixels(activity, 1, topMargin);

        // Overwrites emailCodeView, the same field the phone branch fills; only one of the two
        // runs per setupDialog call.
        emailCodeView = new TextView(activity);
        
        NeoUtils.setOnTouch(emailCodeView);
        emailCodeView.setTextSize(11.0F);
        emailCodeView.setTextColor(Color.WHITE);
        LocalizedTextHelper.appendLocalizedText("Neo_getbindcode", new StringBuilder("  "), emailCodeView);
        emailCodeView.setGravity(Gravity.CENTER);
        emailCodeView.setBackground(
            NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"),
                -1, 0, 0.0F
            )
        );
        emailCodeView.setOnClickListener(new PhoneRefreshClickListener2(this));
        relativelayout.addView(emailCodeView, layoutparams);
    }
    /**
     * Chooses the human check by SdkInitializer's useCaptcha flag. When it is set,
     * LoginManager.getCloudflareToken runs with a TranslationCallbackAdapter that carries this
     * instance, email and phone. Otherwise an ImageCodeDialog gets an AsyncSubmitCallback holding
     * the same three plus the dialog itself.
     */
    public final void startVerification(String email, String phone) {
        if (SdkInitializer.getInstance().useCaptcha) {
            LoginManager.getCloudflareToken(
                activity, 
                new TranslationCallbackAdapter(this, email, phone)
            );
        } else {
            ImageCodeDialog imgDialog = new ImageCodeDialog(activity);
            // The click callback is registered before show, so it is in place when the dialog
            // first appears.
            imgDialog.setClick(
                new AsyncSubmitCallback(this, email, phone, imgDialog)
            );
            imgDialog.show();
        }
    }
}
