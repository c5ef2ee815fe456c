/*
 * Builds the content of a phone-number login dialog from code-created views inside one
 * RelativeLayout. addLoginView is the entry point: it stores the activity, sizes the panel and
 * calls the add methods in a fixed order. Each add method places its child at scaled fixed offsets
 * and keeps the created view in a public field. Clicks are handled by separate listener classes
 * that each receive this instance, so those fields and the protocolChecked and passwordVisible
 * flags are the state shared with them. addPasswordInput is not part of the initial build; it
 * swaps the code field and send button for a password field with a visibility toggle.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.PhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.view.NeoEditText;

public final class PhoneLoginView {

    /**
     * Created by addPhoneInputRow, addVerifyCodeInput and addPasswordInput respectively;
     * passwordInput stays null until addPasswordInput runs.
     */
    public NeoEditText phoneCodeInput, verifyCodeInput, passwordInput;
    /**
     * Seconds for the send-code countdown; startCountdown sets it back to 120 before each start.
     */
    public int countdownSeconds = 120;
    public RelativeLayout countryCodeLayout;
    /**
     * Static: each build overwrites it, so all instances share the most recently created
     * country-code label.
     */
    public static TextView countryCodeView;
    public TextView protocolTip, sendCodeButton, dropdownArrow, passwordToggle, protocolText;
    /**
     * Assigned by addLoginView before any add method runs; every add method needs it to create
     * views and read resources.
     */
    public Activity activity;
    public Button loginButton;
    /**
     * Cleared by addProtocolCheckbox on each build, matching the unchecked image the checkbox
     * starts with.
     */
    public boolean protocolChecked = false;
    /**
     * Cleared by addPasswordInput together with the password transformation, so the field always
     * starts masked.
     */
    public boolean passwordVisible = false;
    public boolean agreeFlag = false;
    public static PhoneLoginView instance = null;

   

    /**
     * Places the consent sentence at scaled top offset 290, the same row as the checkbox, with the
     * two document names turned into tappable blue links.
     */
    public final void addProtocolText(RelativeLayout content) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, 0);
        layout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 10));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(ScreenAdapter.scaleSize(47.0F));
        layoutParams.setMarginEnd(ScreenAdapter.scaleSize(10.0F));
        layoutParams.topMargin = ScreenAdapter.scaleSize(290.0F);
        protocolTip = new TextView(activity);
        protocolTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        protocolTip.setTextColor(Color.BLACK);
        String msg = NeoLanguageData.getInstance().getString("Neo_Login_Protocol_Tip");
        String privacyName = NeoLanguageData.getInstance().getString("Neo_Pravicy_Protocol_Name");
        String privacyProtocol = NeoLanguageData.getInstance().getString("Neo_Service_Protocol_Name");

        // Each replaceFirst fills the next {$$} placeholder in order, so "Read {$$} and {$$}"
        // becomes "Read Privacy and Terms". The names are used as regex replacement strings, so a
        // '$' or a backslash in them is treated specially.
        String fullMsg = msg.replaceFirst("\\{\\$\\$\\}", privacyName).replaceFirst("\\{\\$\\$\\}", privacyProtocol);

        SpannableString privacyMsp = new SpannableString(fullMsg);


        PrivacyClickableSpan privacyUrl = new PrivacyClickableSpan(this);
        // The span starts at the first occurrence of the name in the filled sentence; if the tip
        // text already holds that name earlier, the link covers that earlier spot, and a name not
        // found gives -1, which setSpan rejects.
        int idx = fullMsg.indexOf(privacyName);
        int len = privacyName.length();
        privacyMsp.setSpan(privacyUrl, idx, idx + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        privacyMsp.setSpan(blueSpan, idx, idx + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same pairing for the second name: a click span and a blue colour span over one range.
        TermsClickableSpan protocolUrl = new TermsClickableSpan(this);
        int idx2 = fullMsg.indexOf(privacyProtocol);
        int len2 = privacyProtocol.length();
        privacyMsp.setSpan(protocolUrl, idx2, idx2 + len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(Color.BLUE);
        privacyMsp.setSpan(blueSpan2, idx2, idx2 + len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTip.setText(privacyMsp);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
        protocolTip.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(protocolTip);
        content.addView(layout, layoutParams);
    }

    /**
     * Shows the dialing prefix of the selected country, or of the default country when none is
     * selected, and opens the country picker on tap.
     */
    public final void addCountryCodeView(RelativeLayout content) {

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(37);
        layoutParams2.width = ScreenAdapter.scaleSize(60.0F);
        // Shares vertical offset 104 with the phone field so the two sit on one row.
        layoutParams2.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, layoutParams2, 104.0F);

        countryCodeView = new TextView(activity);
        countryCodeView.setPadding(0, 0, 0, 0);
        countryCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(11.0F));
        countryCodeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        countryCodeView.setTextColor(Color.BLACK);
        MobileListManager manager = MobileListManager.getInstance();
        PhoneData phoneData = manager.phoneData;
        if (phoneData == null) {
            phoneData = manager.defaultPhone;
        }
        // Catches a null PhoneData, when both the selected and default entries are null, or a
        // failing getCode, and leaves a blank label instead of aborting the build.
        try {
            countryCodeView.setText(" +" + phoneData.getCode());
        } catch (Exception ex) {
            countryCodeView.setText("  ");
        }

        countryCodeView.setMaxLines(1);
        countryCodeView.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10));
        // dropdownArrow is read only at tap time; addPhoneInputRow creates the arrow right after
        // calling this method, so it exists by then. The arrow switches to the up image before
        // UserPhoneCodeAct opens.
        countryCodeView.setOnClickListener(v -> {
            dropdownArrow.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropup")));
            Intent intent = new Intent(activity, UserPhoneCodeAct.class);
            activity.startActivity(intent);
        });
        content.addView(countryCodeView, layoutParams2);
    }

    /**
     * Entry point; activity must be assigned first because every add method below creates its
     * views from it.
     */
    public final void addLoginView(Activity act, final Dialog dialog) {
        activity = act;
        try {
            RelativeLayout contentPopup = new RelativeLayout(activity);
            contentPopup.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0,20));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = ScreenAdapter.scaleSize(340);
            params.width = ScreenAdapter.scaleSize(300.0F);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            GlRendererProbe.getInstance().detectRenderer(activity, contentPopup);
            int ori = activity.getResources().getConfiguration().orientation;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Screen height in dp: for example 1920 px at density 3.0 gives 640, and 610 is passed
            // on after subtracting 30.
            float dpHeight = dm.heightPixels / dm.density;

            NeoLog.i("dpHeight:" + dpHeight);
            LoginDialogs.showLoginDialogByType(act, (int) dpHeight-30, ScreenAdapter.scaleSize(300.0F), contentPopup, dialog, 2);
            addLogoView(contentPopup);

            // Call order is drawing order, because later children of a RelativeLayout draw over
            // earlier ones. addPhoneInputRow also creates the country-code label and the dropdown
            // arrow.
            addPhoneInputRow(contentPopup);
            addLoginButton(contentPopup);
            addSendCodeButton(contentPopup);
            addVerifyCodeInput(contentPopup);
            addProtocolCheckbox(contentPopup);
            addProtocolText(contentPopup);
            addPasswordLoginLink(contentPopup);

            // Content is attached only after all children exist; any exception above is logged and
            // leaves the dialog without this content.
            dialog.setContentView(contentPopup, params);
        } catch (Exception e) {
            NeoLog.e("NeoLoginPhone:addLoginView:", e);
        }
    }

    /**
     * Shares offset 146 with the code input, 98 wide beside its 159, and passes taps to
     * PhoneClickListener with this instance.
     */
    public final void addSendCodeButton(RelativeLayout content) {

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(37);
        layoutParams2.width = ScreenAdapter.scaleSize(98.0F);
        layoutParams2.topMargin = LayoutMarginUtil.applyStartMargin(180.0F, layoutParams2, 146.0F);
        sendCodeButton = new TextView(activity);
        NeoUtils.setOnTouch(sendCodeButton);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(11.0F));
        sendCodeButton.setTextColor(Color.WHITE);
        LocalizedTextHelper.appendLocalizedText("Neo_getbindcode", new StringBuilder("  "), sendCodeButton);
        sendCodeButton.setGravity(Gravity.CENTER);
        sendCodeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        sendCodeButton.setOnClickListener(new PhoneClickListener(this));
        content.addView(sendCodeButton, layoutParams2);
    }


    /**
     * Centered game logo; its click listener receives a four-slot long array created fresh on
     * every build.
     */
    public final void addLogoView(RelativeLayout content) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ScreenAdapter.scaleSize(39.0F);
        layoutParams.width = ScreenAdapter.scaleSize(142.0F);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = ScreenAdapter.scaleSize(57.0F);

        ImageView logoView = new ImageView(activity);
        logoView.setImageBitmap(ResUtil.getBitmap(activity, ResUtil.getGameLogo()));
        long[] mHits = new long[4];
        logoView.setOnClickListener(new ArrayClickListener2(mHits));
        content.addView(logoView, layoutParams);
    }

    /**
     * Builds the country-code label, dropdown arrow and phone field, then adds countryCodeLayout
     * last, so it draws above the rest of the row.
     */
    public final void addPhoneInputRow(RelativeLayout content) {


        countryCodeLayout = new RelativeLayout(activity);
        countryCodeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        layoutParams.height = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenAdapter.scaleSize(260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addCountryCodeView(content);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = ScreenAdapter.scaleSize(20.0F);
        params.width = ScreenAdapter.scaleSize(20.0F);
        params.topMargin = LayoutMarginUtil.applyStartMargin(53.0F, params, 110.0F);
        dropdownArrow = new TextView(activity);

        dropdownArrow.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
        dropdownArrow.setOnClickListener(new PhoneCodeClickListener(this));
        // ViewLayoutHelper adds the arrow with params and returns the params object that the phone
        // field below is sized and placed with.
        RelativeLayout.LayoutParams layoutParams2 = ViewLayoutHelper.addViewWithParams(content, dropdownArrow, params, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(37);
        layoutParams2.width = ScreenAdapter.scaleSize(203.0F);
        layoutParams2.topMargin = LayoutMarginUtil.applyStartMargin(77.0F, layoutParams2, 104.0F);
        phoneCodeInput = new NeoEditText(activity);
        phoneCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        phoneCodeInput.setTextColor(Color.BLACK);
        phoneCodeInput.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        phoneCodeInput.setHint("" + NeoLanguageData.getInstance().getString("Neo_phone_code"));
        phoneCodeInput.setMaxLines(1);
        phoneCodeInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        phoneCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10));
        content.addView(phoneCodeInput, layoutParams2);
        content.addView(countryCodeLayout, layoutParams);

    }

    /**
     * Numbers-only code field on the 146 row, 159 wide, beside the send button.
     */
    public final void addVerifyCodeInput(RelativeLayout content) {

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(37);
        layoutParams2.width = ScreenAdapter.scaleSize(159.0F);
        layoutParams2.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, layoutParams2, 146.0F);
        verifyCodeInput = new NeoEditText(activity);
        verifyCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        verifyCodeInput.setSingleLine();
        verifyCodeInput.setMaxLines(1);
        verifyCodeInput.setTextColor(Color.BLACK);
        verifyCodeInput.setHint("" + NeoLanguageData.getInstance().getString("Neo_verify_code"));
        verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), Color.WHITE, 0, 10));
        verifyCodeInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        content.addView(verifyCodeInput, layoutParams2);

    }

    /**
     * Requires addVerifyCodeInput and addSendCodeButton to have run, since it hides their views.
     * It then adds a 260-wide password field at the same offset 146, plus a visibility toggle.
     */
    public final void addPasswordInput(RelativeLayout content) {
        verifyCodeInput.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(37);
        layoutParams2.width = ScreenAdapter.scaleSize(260);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams2.topMargin = ScreenAdapter.scaleSize(146.0F);

        passwordInput = new NeoEditText(activity);
        // 40 dp of end padding keeps typed text clear of the toggle icon, which is added
        // afterwards and so draws over the field.
        int pad = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 40.0F);
        passwordInput.setPadding(0, 0, pad, 0);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        passwordInput.setTextColor(Color.BLACK);
        passwordInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10));
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        passwordInput.setSingleLine();
        passwordInput.setMaxLines(1);
        passwordInput.setHint("  " + NeoLanguageData.getInstance().getString("Neo_input_password"));
        content.addView(passwordInput, layoutParams2);


        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.height = ScreenAdapter.scaleSize(15.0F);
        layoutParams3.width = ScreenAdapter.scaleSize(20.0F);
        // The toggle is 15 tall at offset 155, so 155 to 170 lies inside the field's 146 to 183
        // span and overlays it vertically.
        layoutParams3.topMargin = LayoutMarginUtil.applyStartMargin(250.0F, layoutParams3, 155.0F);
        passwordToggle = new TextView(activity);

        passwordToggle.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/show_view_off")));


        // Flag, masking and the off icon are set together so they agree when the toggle listener
        // takes over.
        passwordVisible = false;
        passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        // An explicit text direction keeps the masked text aligned with the layout direction
        // DensityUtil reports.
        if (DensityUtil.isRtl(passwordInput.getContext())) {
            passwordInput.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            passwordInput.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        passwordToggle.setBackground(new BitmapDrawable(activity.getResources(),
                ResUtil.getBitmap(activity, "fenlevo/img/show_view_off")));
        passwordToggle.setOnClickListener(new PasswordVisibilityToggleListener(this));
        content.addView(passwordToggle, layoutParams3);
    }

    /**
     * Image-based checkbox, 18 square, on the 290 row next to the consent text; taps go to
     * CheckBoxClickListener2 with this instance.
     */
    public final void addProtocolCheckbox(RelativeLayout content) {

        protocolChecked = false;
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.height = ScreenAdapter.scaleSize(18.0F);
        layoutParams3.width = ScreenAdapter.scaleSize(18.0F);
        layoutParams3.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, layoutParams3, 290.0F);
        protocolText = new TextView(activity);
        protocolText.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/neo_check_no")));
        protocolText.setOnClickListener(new CheckBoxClickListener2(this));
        content.addView(protocolText, layoutParams3);

    }


    /**
     * Aligned to the parent's right edge with a 20 dp margin converted through DimensionUtil, not
     * ScreenAdapter like the other offsets. LoginModeToggleListener receives both the link and the
     * content layout.
     */
    public final void addPasswordLoginLink(RelativeLayout content) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int rightMargin = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        layoutParams.rightMargin = rightMargin;
        layoutParams.topMargin = ScreenAdapter.scaleSize(190.0F);
        TextView loginLink = new TextView(activity);
        NeoUtils.setOnTouch(loginLink);
        loginLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(15.0F));
        loginLink.setTextColor(Color.BLUE);
        loginLink.setText(NeoLanguageData.getInstance().getString("Neo_User_PassWord_Login"));
        loginLink.setOnClickListener(new LoginModeToggleListener(this, loginLink, content));
        content.addView(loginLink, layoutParams);
    }


    /**
     * Full-width button at offset 235, between the link at 190 and the consent row at 290.
     */
    public final void addLoginButton(RelativeLayout content) {
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(37);
        layoutParams2.width = ScreenAdapter.scaleSize(260);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams2.topMargin = ScreenAdapter.scaleSize(235.0F);

        loginButton = new Button(activity);
        NeoUtils.setOnTouch(loginButton);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13.0F));
        loginButton.setTextColor(Color.WHITE);
        loginButton.setText("" + NeoLanguageData.getInstance().getString("Neo_log_in"));
        // Keeps the localized label as written instead of the button's default all-caps style.
        loginButton.setAllCaps(false);
        loginButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10));
        loginButton.setOnClickListener(new PhoneLoginClickListener(this));
        content.addView(loginButton, layoutParams2);
    }

    /**
     * Resets to 120 and starts ButtonCountDownTimer with 120 * 1000 = 120000 ms; a failure while
     * starting is only logged.
     */
    public final void startCountdown() {
        try {
            countdownSeconds = 120;
            new ButtonCountDownTimer(this, countdownSeconds * 1000).start();
        } catch (Exception e) {
            NeoLog.e("neo bind is Exception:", e);
        }
    }


}
