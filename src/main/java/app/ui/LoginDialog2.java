/*
 * Builds a login form inside a caller-supplied Dialog and adjusts it afterwards. setupDialogView
 * creates every view with absolute margins in design units scaled by ScreenAdapter.scaleSize. It
 * wires click listeners that receive this instance, fills the account and password from
 * SaveUserInfo, and sets the container as the dialog content last. showVerifyCode and
 * updateLoginMode toggle the verification-code row and move the remember-password row between two
 * heights. onDismiss resets the dropdown arrow image. All three dereference view fields, so
 * setupDialogView must run first.
 */
package app.ui;

import static app.ui.ScreenAdapter.scaleSize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;

/**
 * Every view is held in a public field that listeners read; a second setupDialogView call replaces
 * all of them with new views.
 */
public final class LoginDialog2 implements Marker5, DialogMarker, PopupWindow.OnDismissListener {
    /**
     * Saved account names; only the first entry is used to prefill the form.
     */
    public ArrayList accountList;
    public Activity activity;
    public Button loginButton;
    public TextView dropdownArrow;
    public String errorText;
    /**
     * Mode that updateLoginMode compares with its argument; starts at 0 and this class only reads
     * it.
     */
    public int loginMode = 0;
    public String inputText;
    public NeoEditText verifyCodeField;
    public ImageView verifyCodeImage;
    public LayoutInflater inflater;
    public PopupWindow popup;
    public TextView rememberLabel;
    public TextView rememberCheck;
    public NeoEditText accountField;
    public NeoEditText passwordField;
    public boolean codeRequired = false;
    public boolean ready = true;
    public static LoginDialog2 instance;

    @Override
    public final void onDismiss() {
        dropdownArrow.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
    }


    /**
     * Order matters: the dialog is passed to LoginDialogs.showLoginDialogByType before any child
     * exists, the views are then built top to bottom, and setContentView runs last, even after a
     * failed account load.
     */
    public final void setupDialogView(Activity acti, Dialog dialog) {
        activity = acti;

        RelativeLayout containerView = new RelativeLayout(activity);

        Drawable loginBackground = NeoUtils.createRectangleDrawable(-1, -1, 0, 20);
        containerView.setBackground(loginBackground);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The card is 300 by 340 design units; scaleSize converts each size to the pixel values
        // the views are given.
        lp.height = scaleSize(340);
        lp.width = scaleSize(300);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.END_OF, RelativeLayout.TRUE);
        int orientation = activity.getResources().getConfiguration().orientation;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Screen height in dp: 1920 px at density 3.0 gives 640, so 610 is passed on after
        // subtracting 30.
        float dpHeight = dm.heightPixels / dm.density;
        NeoLog.i("dpHeight:" + dpHeight);
        LoginDialogs.showLoginDialogByType(activity, (int) dpHeight - 30, ScreenAdapter.scaleSize(300), containerView, dialog, 1);
        
        
        RelativeLayout.LayoutParams accountFieldLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountFieldLayoutParams.height = scaleSize(37);
        // Centered at 260 units wide in the 300-unit card, the field leaves 20 units on each side.
        accountFieldLayoutParams.width = scaleSize(260);
        accountFieldLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        accountFieldLayoutParams.topMargin = scaleSize(67);
        accountField = new NeoEditText(activity);
        int strPx = (int) DimensionUtil.toPixels(activity, 1, 20);
        accountField.setPadding(0, 0, strPx, 0);
        accountField.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(12));
        accountField.setTextColor(Color.BLACK);
        accountField.setHint(NeoLanguageData.getInstance().getString("Neo_login_email"));
        accountField.setPadding(5, 0, 0, 0);

        Drawable accountFieldInputBackground = NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10);
        accountField.setBackground(accountFieldInputBackground);
        accountField.setOnFocusChangeListener(new EmptyFocusChangeListener());

        // Stops the keyboard from switching to its full-screen extract editor in landscape, so the
        // user keeps seeing the dialog while typing.
        accountField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        accountField.setSingleLine();
        containerView.addView(accountField, accountFieldLayoutParams);

        //密码输入框
        RelativeLayout.LayoutParams passwordFieldLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordFieldLayoutParams.height = scaleSize(37);
        passwordFieldLayoutParams.width = scaleSize(260);
        passwordFieldLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // 113 = 67 + 37 + 9: the account field's top margin and height plus a 9-unit gap.
        passwordFieldLayoutParams.topMargin = scaleSize(113);
        passwordField = new NeoEditText(activity);
        int strPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
        passwordField.setPadding(0, 0, strPx2, 0);
        passwordField.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(12));
        passwordField.setTextColor(Color.BLACK);
        passwordField.setHint(NeoLanguageData.getInstance().getString("Neo_login_password"));
        passwordField.setPadding(5, 0, 0, 0);

        Drawable password = NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10);
        passwordField.setBackground(password);
        passwordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordField.setSingleLine();
        containerView.addView(passwordField, passwordFieldLayoutParams);
        RelativeLayout.LayoutParams loginButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginButtonLayoutParams.height = scaleSize(37);
        loginButtonLayoutParams.width = scaleSize(260);
        loginButtonLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, loginButtonLayoutParams, 235.0F);
        loginButton = new Button(activity);
        loginButton.setPadding(0, 0, 0, 0);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setAllCaps(false);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(14));
        // Concatenating with an empty string shows the text null rather than failing if the lookup
        // returns null.
        loginButton.setText("" + NeoLanguageData.getInstance().getString("Neo_log_in"));
        Drawable btnLogin = NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10);
        loginButton.setBackground(btnLogin);
        NeoUtils.setOnTouch(loginButton);
        // The listener holds this instance, so it sees the field values as they are when the
        // button is tapped.
        loginButton.setOnClickListener(new LoginClickListener2(this));
        containerView.addView(loginButton, loginButtonLayoutParams);

        // Reset here so a reused instance starts ready on each new setup.
        ready = true;

        RelativeLayout.LayoutParams rememberCheckLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rememberCheckLayoutParams.height = scaleSize(18);
        rememberCheckLayoutParams.width = scaleSize(18);
        rememberCheckLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, rememberCheckLayoutParams, 158.0F);

        rememberCheck = new TextView(activity);
        // The remember-password box starts with its checked image.
        rememberCheck.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/neo_check_on")));
        rememberCheck.setOnClickListener(new CheckToggleListener(this));
        NeoUtils.setOnTouch(rememberCheck);
        RelativeLayout.LayoutParams rememberLabelLayoutParams = ViewLayoutHelper.addViewWithParams(containerView, rememberCheck, rememberCheckLayoutParams, -2, -2);
        rememberLabelLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(40.0F, rememberLabelLayoutParams, 158.0F);

        rememberLabel = new TextView(activity);
        rememberLabel.setTextColor(Color.BLACK);
        rememberLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(12));
        LocalizedTextHelper.appendLocalizedText("Neo_remeber_password", new StringBuilder(""), rememberLabel);
        containerView.addView(rememberLabel,rememberLabelLayoutParams);

        //显示密码图片
        RelativeLayout.LayoutParams showViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        showViewLayoutParams.height = scaleSize(15);
        showViewLayoutParams.width = scaleSize(20);
        showViewLayoutParams.setMarginStart(scaleSize(250));
        showViewLayoutParams.topMargin = scaleSize(122);
        TextView showView = new TextView(activity);
        showView.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/show_view_off")));
        
        // Each setup starts without a required code; only showVerifyCode reveals the code row.
        codeRequired = false;
        // Password starts hidden; text direction follows the layout direction
        passwordField.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        if (DensityUtil.isRtl(passwordField.getContext())) {
            passwordField.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            passwordField.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        showView.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/show_view_off")));
        showView.setOnClickListener(new PasswordToggleListener(this, showView));
        RelativeLayout.LayoutParams showViewLayoutParams2 = ViewLayoutHelper.addViewWithParams(containerView, showView, showViewLayoutParams, -2, -2);
        // These params come back from adding the eye icon and are resized here to 159 by 37 units,
        // then reused for the verification-code field added below.
        showViewLayoutParams2.height = scaleSize(37);
        showViewLayoutParams2.width = scaleSize(159);
        showViewLayoutParams2.topMargin = LayoutMarginUtil.applyStartMargin(20.0F, showViewLayoutParams2, 160.0F);

        //验证码输入框
        verifyCodeField = new NeoEditText(activity);
        // Numeric input type, so the keyboard offers digits for the code.
        verifyCodeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeField.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(12));
        verifyCodeField.setTextColor(Color.BLACK);
        verifyCodeField.setHint("" + NeoLanguageData.getInstance().getString("Neo_verify_code"));
        Drawable verifyCodeFieldBackground = NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10);
        verifyCodeField.setBackground(verifyCodeFieldBackground);

        containerView.addView(verifyCodeField, showViewLayoutParams2);
        // The field and image take no space until showVerifyCode receives a non-null bitmap.
        verifyCodeField.setVisibility(View.GONE);

        //验证码图片
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.height = scaleSize(37);
        imageLayoutParams.width = scaleSize(100);
        imageLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(180.0F, imageLayoutParams, 160.0F);
        verifyCodeImage = new ImageView(activity);
        NeoUtils.setOnTouch(verifyCodeImage);
        verifyCodeImage.setOnClickListener(new RefreshCodeClickListener(this));
        // FIT_XY stretches the code bitmap to exactly 100 by 37 units, ignoring its aspect ratio.
        verifyCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        containerView.addView(verifyCodeImage, imageLayoutParams);
        verifyCodeImage.setVisibility(View.GONE);


        //账号下拉箭头
        RelativeLayout.LayoutParams accountDropdownLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountDropdownLayoutParams.height = scaleSize(20);
        accountDropdownLayoutParams.width = scaleSize(20);
        accountDropdownLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(250, accountDropdownLayoutParams, 71.0F);
        dropdownArrow = new TextView(activity);
        dropdownArrow.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/dropdown")));
        dropdownArrow.setOnClickListener(new AccountChoiceClickListener(this));
        containerView.addView(dropdownArrow, accountDropdownLayoutParams);

        try {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The lookup is handed a fresh list and its return value replaces it; anything thrown
            // in this block is logged and leaves the fields empty or partly filled.
            accountList = new ArrayList();
            accountList = SaveUserInfo.getInstance().getAccountInfo(activity, accountList);
            if (accountList.size() != 0) {
                // Elements must be CharSequence; any other type throws ClassCastException, which
                // the catch below logs.
                accountField.setText(((CharSequence) accountList.get(0)));
                if (SaveUserInfo.getInstance().getAccountMap() != null) {
                    // If the map has no entry for that account, the password field stays empty.
                    Object savedPassword = SaveUserInfo.getInstance().getAccountMap().get(accountList.get(0));
                    passwordField.setText(savedPassword == null ? "" : "" + savedPassword);
                }
            }

        } catch (Exception e) {
            NeoLog.i("initData", "login_neo initData account Exception:", e.getLocalizedMessage());
        }
        // Runs after the catch, so the dialog gets its content even when loading saved accounts
        // failed.
        dialog.setContentView(containerView, lp);
    }

    /**
     * With a bitmap, shows the image and code field and moves the remember check down to a top
     * margin of 201 units, below the 37-unit code row; with null it only logs and leaves the
     * layout as it was.
     */
    public final void showVerifyCode(Bitmap codeBitmap) {
        NeoLog.s("setCodeLayout", "########### setCodeLayout  verification code!", "");
        if(codeBitmap != null) {
            verifyCodeImage.setImageBitmap(codeBitmap);
            verifyCodeField.setVisibility(View.VISIBLE);
            verifyCodeImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rememberCheckLayoutParams = (RelativeLayout.LayoutParams) rememberCheck.getLayoutParams();
            rememberCheckLayoutParams.setMarginStart(scaleSize(20.0F));
            rememberCheckLayoutParams.topMargin = scaleSize(201);

            // Setting the params back is what asks the view to lay out again; changing the object
            // alone does not.
            rememberCheck.setLayoutParams(rememberCheckLayoutParams);

            RelativeLayout.LayoutParams verifyEmailLayoutParams = (RelativeLayout.LayoutParams) rememberLabel.getLayoutParams();
            verifyEmailLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(40.0F, verifyEmailLayoutParams, 201.0F);
            rememberLabel.setLayoutParams(verifyEmailLayoutParams);

        } else {
            NeoLog.i("setCodeLayout", "Error getting verification code!", "");
        }
    }

    /**
     * Proceeds only when fixed and the mode differs from loginMode, or not fixed and it matches:
     * with loginMode 0, calls with (1, true) and (0, false) hide the code row and move the
     * remember row back to 160, while (0, true) and (1, false) return at once; loginMode itself is
     * never updated here.
     */
    public final void updateLoginMode(int mode, boolean fixed) {
        if(!(fixed && loginMode != mode || !fixed && loginMode == mode)) {
            return;
        }
        
        verifyCodeField.setVisibility(View.GONE);
        verifyCodeImage.setVisibility(View.GONE);

        RelativeLayout.LayoutParams rememberCheckLayoutParams = (RelativeLayout.LayoutParams)rememberCheck.getLayoutParams();
        rememberCheckLayoutParams.setMarginStart(scaleSize(20));
        rememberCheckLayoutParams.topMargin = scaleSize(160);
        rememberCheck.setLayoutParams(rememberCheckLayoutParams);

        RelativeLayout.LayoutParams verifyEmailLayoutParams = (RelativeLayout.LayoutParams) rememberLabel.getLayoutParams();
        verifyEmailLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(40.0F, verifyEmailLayoutParams, 160.0F);
        rememberLabel.setLayoutParams(verifyEmailLayoutParams);
    }
}
