package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Builds the email sign-up form into a caller-supplied Dialog. Listeners created in show receive
 * this instance and act on its public fields.
 */
public final class EmailRegisterDialog {
    public Activity activity;
    public AutoCompleteTextView emailEdit;
    public NeoEditText passwordEdit;
    public NeoEditText codeEdit;
    public TextView codeButton;
    public int countdownSeconds = 120;
    public ArrayList emailSuggestions;
    public String savedName;
    public String savedCode;
    public boolean passwordVisible = false;
    public boolean codeSent = false;
    public int screenHeight = 0;
    public int visibleHeight = 0;
    public TextView agreeCheck;
    public Button signUpButton;
    public TextView protocolText;
    public static EmailRegisterDialog instance;

    public final KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(this);

    public EmailRegisterDialog() {
    }

    /**
     * Replaces the dialog's content. Each call also registers a new ActivityLifecycleListener.
     */
    public final void show(Activity activity, Dialog dialog) {
        this.activity = activity;
        RelativeLayout layoutWl = new RelativeLayout(this.activity);

        // Set background for the login layout
        layoutWl.setBackground(NeoUtils.createRectangleDrawable(
                Color.WHITE,  // Background color
                -1,
                0,   // Border width
                20         // Corner radius
        ));

        // Calculate layout parameters for the login view
        int sizeHeight = ScreenAdapter.scaleSize(340);
        // The form is 300 by 340 scaled units. Children are placed by top margin: email 67,
        // password 113, code row 159, sign-up 229, protocol 280.
        int sizeWidth = ScreenAdapter.scaleSize(300);

        // The explicit size below overrides WRAP_CONTENT. In addRule, -1 is
        // RelativeLayout.TRUE.
        RelativeLayout.LayoutParams paramsWl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsWl.height = sizeHeight;
        paramsWl.width = sizeWidth;
        paramsWl.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        paramsWl.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        // Calculate the screen height in dp
        int orientation = this.activity.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        // Despite the name, this is the screen height in dp; for example, 1920 px at density 3.0
        // gives 640. The dialog is shown with that height less 30, not with sizeHeight.
        float density = displayMetrics.heightPixels / displayMetrics.density;
        NeoLog.i("dpHeight:" + density);

        // Show the login dialog with the specified parameters
        LoginDialogs.showLoginDialogByType(this.activity, ((int) density) - 30, sizeWidth, layoutWl, dialog, 4);
        // A registration failure is only logged, so the form is still built without these
        // listeners.
        try {
            // Register a listener to handle global layout changes
            this.activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            // Register a callback to handle activity lifecycle events
            this.activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        } catch (Exception e) {
            // Print the stack trace if an exception occurs
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams paramsW4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Set the height for the email input
        paramsW4.height = ScreenAdapter.scaleSize(37f);
        // Set the width for the email input
        paramsW4.width = ScreenAdapter.scaleSize(260);
        paramsW4.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Set the top margin for the email input
        paramsW4.topMargin = ScreenAdapter.scaleSize(67f);

        // emailEdit is assigned inside the argument, so the field is already set when setZifu
        // runs.
        NeoUtils.setZifu(this.emailEdit = new AutoCompleteTextView(this.activity));
        // Set the text size of the email edit
        this.emailEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12f));
        // Set the text color of the email edit
        this.emailEdit.setTextColor(Color.BLACK);
        // Set the hint text color of the email edit
        this.emailEdit.setHintTextColor(Color.parseColor("#888888"));

        // Set the background of the email edit
        this.emailEdit.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "neo_backgroud_color"),  // Background color
                -1,
                0,   // Border width
                10 // Corner radius
        ));

        // The list is created before the watcher is attached, so it exists by the first text
        // change.
        this.emailSuggestions = new ArrayList();
        // Add a TextWatcher to the email edit to handle text changes
        this.emailEdit.addTextChangedListener(new EmailTextWatcher(this));

        // Set the hint text for the email edit
        this.emailEdit.setHint(NeoLanguageData.getInstance().getString("Neo_login_email"));

        this.emailEdit.setPadding(5, 0, 0, 0);

        this.emailEdit.setOnFocusChangeListener(new EmptyFocusListener());

        // Set the IME options for the email input to action_next, no_extract_ui, no_full_screen
        this.emailEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);

        // Set the drop-down horizontal offset for the email edit
        this.emailEdit.setDropDownHorizontalOffset(0);

        // Set the drop-down vertical offset for the email edit
        this.emailEdit.setDropDownVerticalOffset(2);

        // Add the email edit to the layout
        layoutWl.addView(this.emailEdit, paramsW4);

        //Create a layout parameter object for the password edit
        RelativeLayout.LayoutParams paramsW5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //Set the height of the password edit layout
        paramsW5.height = ScreenAdapter.scaleSize(37);

        //Set the width of the password edit layout
        paramsW5.width = ScreenAdapter.scaleSize(260);

        //Center the password edit horizontally in the parent layout
        paramsW5.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        //Set the top margin of the password edit layout
        paramsW5.topMargin = ScreenAdapter.scaleSize(113);

        //Create a new password input field object
        passwordEdit = new NeoEditText(this.activity);

        // Apply padding to the end of the password edit
        final int pixels = (int) DimensionUtil.toPixels(this.activity, 1, 40);
        passwordEdit.setPadding(0, 0, pixels, 0);

        // Set the function of the password edit function
        NeoUtils.setPassWord(passwordEdit);

        // Set the transformation method to PasswordTransformationMethod
        passwordEdit.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());

        // Set the text size of the password edit function
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12));

        // Set the text color of the password edit function
        passwordEdit.setTextColor(Color.BLACK);

        // Set the hint text of the password edit function
        passwordEdit.setHint(NeoLanguageData.getInstance().getString("Neo_login_password"));


        // Set the padding of the password edit function
        passwordEdit.setPadding(5, 0, pixels, 0);

        // Set the background of the password edit function
        passwordEdit.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "neo_backgroud_color"), // Background color
                -1,
                0,   // Border width
                10       // Corner radius
        ));

        // Set the IME options for the password edit function
        passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // Set the password edit function to Single Line
        passwordEdit.setSingleLine();

        // Add the password edit function to the layout
        layoutWl.addView(passwordEdit, paramsW5);

        // The code button starts at 180 with width 98, so it spans 180 to 278 of the 300-wide form
        // on the row at top 159. setMarginStart follows the layout direction in right-to-left
        // locales.
        RelativeLayout.LayoutParams paramsW6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsW6.height = ScreenAdapter.scaleSize(37f);
        paramsW6.width = ScreenAdapter.scaleSize(98f);
        paramsW6.setMarginStart(ScreenAdapter.scaleSize(180));
        paramsW6.topMargin = ScreenAdapter.scaleSize(159f);

        codeButton = new TextView(this.activity);
        // Set the touch listener for the code button
        NeoUtils.setOnTouch(this.codeButton);

        // Set the text size of the code button in scaled pixels
        this.codeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(11));

        // Set the text color of the code button
        this.codeButton.setTextColor(Color.WHITE);

        // Set the text of the code button, prefixed with "  "
        this.codeButton.setText("  " + NeoLanguageData.getInstance().getString("Neo_getbindcode"));

        // Set the gravity of the code button to center
        this.codeButton.setGravity(Gravity.CENTER);

        // Set the background of the code button
        this.codeButton.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), // Background color
                -1,
                0,       // Border width
                10      // Corner radius
        ));
        codeButton.setOnClickListener(new PhoneRefreshClickListener3(this));
        layoutWl.addView(codeButton, paramsW6);

        RelativeLayout.LayoutParams paramsW10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsW10.height = ScreenAdapter.scaleSize(37f);
        paramsW10.width = ScreenAdapter.scaleSize(159);
        paramsW10.topMargin = LayoutMarginUtil.applyStartMargin(20, paramsW10, 159);
        this.codeEdit = new NeoEditText(this.activity);
        // Set the text size of the code edit function
        this.codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12));
        // Set the code edit function to single line
        this.codeEdit.setSingleLine();
        // Set the maximum number of lines for the code edit function to 1
        this.codeEdit.setMaxLines(1);
        // Set the text color of the code edit function
        this.codeEdit.setTextColor(Color.BLACK);
        // Set the hint for the code edit function
        this.codeEdit.setHint("" + NeoLanguageData.getInstance().getString("Neo_verify_code"));

        // Set the background of the code edit function
        this.codeEdit.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "neo_backgroud_color"), // Background color
                -1,
                0,   // Border width
                10       // Corner radius
        ));
        // Set the input type of the code edit function to number only
        this.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        layoutWl.addView(this.codeEdit, paramsW10);
        // Set the codeSent flag to false to indicate that the code has not been sent yet
        this.codeSent = false;

        RelativeLayout.LayoutParams paramsW11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Set the height and width of the agree checkbox
        paramsW11.height = ScreenAdapter.scaleSize(18f);
        paramsW11.width = ScreenAdapter.scaleSize(18f);
        // Set the start margin and top margin of the agree checkbox
        paramsW11.topMargin = LayoutMarginUtil.applyStartMargin(20, paramsW11, 280);

        // A TextView with a bitmap background stands in for the checkbox. It starts with the
        // neo_check_no image, and CheckBoxClickListener handles taps.
        this.agreeCheck = new TextView(this.activity);
        // Set the background of the agree checkbox
        this.agreeCheck.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/neo_check_no")));
        this.agreeCheck.setOnClickListener(new CheckBoxClickListener(this));
        layoutWl.addView(this.agreeCheck, paramsW11);

        LinearLayout layout2 = new LinearLayout(this.activity);
        // Set the orientation for the protocol layout to vertical
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setPadding(0, 0, 0, 0);
        // Set the background of the protocol layout
        layout2.setBackground(NeoUtils.createRectangleDrawable(
                -1,
                -1, // Background color
                0,   // Border width
                10  // Corner radius
        ));

        RelativeLayout.LayoutParams paramsW12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsW12.setMarginStart(ScreenAdapter.scaleSize(47));
        paramsW12.setMarginEnd(ScreenAdapter.scaleSize(10));
        // Set the top margin for the protocol layout
        paramsW12.topMargin = ScreenAdapter.scaleSize(280);

        // Create a second parameter for the protocol text
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.protocolText = new TextView(this.activity);
        // Set the text size of the protocol text in scaled pixel units
        this.protocolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12));
        // Set the text color of the protocol text to black
        this.protocolText.setTextColor(Color.BLACK);

        String xyStr = NeoLanguageData.getInstance().getString("Neo_Login_Protocol_Tip");
        String xyName = NeoLanguageData.getInstance().getString("Neo_Pravicy_Protocol_Name");
        String ysName = NeoLanguageData.getInstance().getString("Neo_Service_Protocol_Name");
        // Each replaceFirst fills the next "{$$}" placeholder: the privacy name first, then the
        // service name. Both names are regex replacements, so a '$' or '\' in a localized name is
        // read as a group reference or an escape.
        xyStr = xyStr.replaceFirst("\\{\\$\\$\\}", xyName);
        xyStr = xyStr.replaceFirst("\\{\\$\\$\\}", ysName);
        SpannableString spannableString = new SpannableString(xyStr);
        AgreementClickableSpan clickableSpan = new AgreementClickableSpan(this);
        // Spans land on the first occurrence of each name. If a name is missing from the tip,
        // indexOf returns -1 and setSpan throws.
        int indexOfXy = xyStr.indexOf(xyName);
        // A span does not grow over text inserted at its edges.
        spannableString.setSpan(clickableSpan, indexOfXy, indexOfXy + xyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), indexOfXy, indexOfXy + xyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TermsSpan clickableSpan2 = new TermsSpan(this);
        int indexOfYs = xyStr.indexOf(ysName);
        spannableString.setSpan(clickableSpan2, indexOfYs, indexOfYs + ysName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), indexOfYs, indexOfYs + ysName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.protocolText.setText(spannableString);

        // Without LinkMovementMethod, the ClickableSpans receive no taps.
        this.protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        layout2.addView(this.protocolText, params2);
        layoutWl.addView(layout2, paramsW12);

        // These params are sized for the 20 by 15 eye icon.
        RelativeLayout.LayoutParams paramsW7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsW7.height = ScreenAdapter.scaleSize(15f);
        paramsW7.width = ScreenAdapter.scaleSize(20f);
        paramsW7.topMargin = LayoutMarginUtil.applyStartMargin(250, paramsW7, 122);


        TextView eyeImageView = new TextView(this.activity);
        eyeImageView.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off")));
        NeoUtils.setOnTouch(eyeImageView);
        // The hidden password, the show_view_off image and passwordVisible = false are set
        // together, so PasswordVisibilityListener starts from a matching state.
        passwordVisible = false;

        passwordEdit.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeImageView.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off")));
        eyeImageView.setOnClickListener(new PasswordVisibilityListener(this, eyeImageView));
        // The params returned here are resized below for the sign-up button at top 229.
        final RelativeLayout.LayoutParams paramsW13 = ViewLayoutHelper.addViewWithParams(layoutWl, eyeImageView, paramsW7, -2, -2);
        paramsW13.height = ScreenAdapter.scaleSize(37f);
        paramsW13.width = ScreenAdapter.scaleSize(260);
        paramsW13.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        paramsW13.topMargin = ScreenAdapter.scaleSize(229f);

        signUpButton = new Button(this.activity);
        // Set the padding for the sign-up button
        signUpButton.setPadding(0, 0, 0, 0);

        // Set the text color for the sign-up button
        signUpButton.setTextColor(Color.WHITE);

        // Set the text size for the sign-up button in scaled pixels
        signUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13));
        // Set the text for the sign-up button by getting the string from the language data
        this.signUpButton.setText("" + NeoLanguageData.getInstance().getString("Neo_sign_up"));

        // Keeps the localized label as written instead of applying the theme's capitalization.
        signUpButton.setAllCaps(false);

        // Set the background for the sign-up button
        signUpButton.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), // Background color
                -1,
                0,   // Border width
                10      // Corner radius
        ));
        // Set the click listener for the sign-up button
        signUpButton.setOnClickListener(new RegisterClickListener(this));
        NeoUtils.setOnTouch(signUpButton);
        layoutWl.addView(signUpButton, paramsW13);

        // Set the key listener for the dialog
        dialog.setOnKeyListener(new BackKeyDismissListener(layoutWl, dialog));
        // Content is set last, after every child has been added to layoutWl.
        dialog.setContentView(layoutWl, paramsWl);
    }

    /**
     * Runs the blocking request on a worker thread. Any callback is posted back to the UI thread.
     */
    public static void sendEmailCodeAsync(Activity passedContext, String email, String password, String token, BindCountdownCallback finalCallback) {
        ThreadUtil.runInSubThread(() -> {
            requestEmailCode(passedContext, email, password, token, finalCallback);
        });
    }

    /**
     * Blocks until dataPost returns the response body, so this must not run on the UI thread. The
     * callback fires only for code 0, with "", and for code 127, with data.codeUrl (null when
     * missing). Any other code or a failed request produces no callback.
     */
    public static void requestEmailCode(Context passedContext, String email, String password, String token, Callback2 callback) {
        JSONObject result;
        final int code;
        try {
            HashMap params = ResponseFormatter.buildCommonParams(passedContext);
            params.put("username", email);
            params.put("password", password);
            // useCaptcha decides whether the token is sent as cfToken or as imageCode.
            if (SdkInitializer.getInstance().useCaptcha){
                params.put("cfToken", token);
            } else {
                params.put("imageCode", token);
            }
            String jsonStr = NeoUtils.getJson(params);

            // Line breaks are stripped from the key material and the outputs, so each travels as a
            // single-line string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            final String encryptedData = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA-wrapped key is iv followed by secret, in that order.
            final String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap dataParams = ResponseFormatter.buildDataParams(encryptedData);

            HttpResult httpResult = new HttpResult();
            String str = httpResult.dataPost(NeoUrl.registerSendEmailCode(), dataParams, encryptedData, encryptedKey);
            result = new JSONObject(str);
            code = result.getInt("code");
            // The value is not kept, but a response without "msg" throws here and ends in the
            // catch with no callback.
            result.getString("msg");
            // code is final so the lambdas can capture it.
            if (code == 0) {
                ThreadUtil.runInUiThread(() -> callback.callback(code,""));
                return;
            }
            if (code != 127) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unparseable response, is reported under the LOGIN log type
            // with the endpoint URL.
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.registerSendEmailCode(), e);
            return;
        }
        // Only code 127 reaches this point, and result is always assigned by then. A missing
        // codeUrl is passed on as null.
        try {
            JSONObject data = result.optJSONObject("data");
            final String codeUrl = data != null ? data.optString("codeUrl", null) : null;
            ThreadUtil.runInUiThread(() -> callback.callback(code, codeUrl));
        } catch (Exception e) {
            // A response without a usable codeUrl is ignored
        }
    }
}
