/*
 * Builds a sign-up form in code and installs it as a dialog's content. The form is a white rounded
 * card holding an email field that suggests from a history list, a masked password field with an
 * eye toggle, and a verification code field and image that start hidden. Below these sit an
 * agreement checkbox beside protocol text with two clickable names, and a sign-up button.
 * setupDialog fills the public view fields and state flags, and the listeners it creates receive
 * this panel and so act through those shared fields.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;

/**
 * Panel state lives in public mutable fields rather than behind methods, so any holder of the
 * panel, including the listeners built in setupDialog, can read or change the views and flags
 * directly.
 */
public final class LoginPanel {

   /**
    * Set by setupDialog and used as the Context for every view, resource lookup and bitmap load;
    * null until then.
    */
   public Activity activity;
   public TextView protocolText;
   public NeoEditText verifyCodeInput;
   public ImageView codeImage;
   public TextView agreeCheckBox;
   public Button signUpButton;
   /**
    * Raw list replaced by a new empty one on every setupDialog call, just before the email watcher
    * that receives this panel is attached.
    */
   public ArrayList emailHistory;
   public String savedEmail;
   public String savedPassword;

   // 状态标记  
   public boolean passwordHidden  = false;
   /**
    * Reset to false by setupDialog each time the form is built.
    */
   public boolean codeSent  = false;
   public int retryCount  = 0;
   public int countdown  = 0;

   // 输入框引用
   public AutoCompleteTextView emailInput;
   public NeoEditText passwordInput;

   public static LoginPanel instance;

   /**
    * One instance per panel, kept so the same object is the one added to the window's global
    * layout observer.
    */
   public final LayoutHeightListener layoutListener = new LayoutHeightListener(this);

   /**
    * Must run on the UI thread, as it creates and attaches views; children are placed by absolute
    * top margins in design units scaled by ScreenAdapter, and the finished tree becomes the
    * dialog's content only at the very end.
    */
   public final void setupDialog(Activity activity, Dialog dialog) {
      this.activity = activity;
      RelativeLayout rootLayout = new RelativeLayout(this.activity);
      rootLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 20));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.height = ScreenAdapter.scaleSize(340);
      layoutParams.width = ScreenAdapter.scaleSize(300f);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

      int orientation = this.activity.getResources().getConfiguration().orientation;
      DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
      // Screen height in dp: a 2340 px tall screen at density 3.0 gives 780, and the cast applies
      // before the subtraction, so 750 is passed on.
      float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
      NeoLog.i("dpHeight:" + dpHeight);
      // Runs before any child view is added, so LoginDialogs gets the still-empty root layout
      // along with the height, the scaled width, the dialog and type 4.
      LoginDialogs.showLoginDialogByType(this.activity, (int)dpHeight - 30, ScreenAdapter.scaleSize(300f), rootLayout, dialog, 4);

      // Any exception while registering the observers is printed and swallowed, so the form is
      // still built.
      try {
         Window window = this.activity.getWindow();
         View decorView = window.getDecorView();
         ViewTreeObserver vto = decorView.getViewTreeObserver();
         // The listener goes on the activity window's decor view, not on the dialog's window.
         vto.addOnGlobalLayoutListener(layoutListener);
         // Registered on the Application, so the callbacks receive events for every activity of
         // the app, not just this one.
         this.activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
      } catch (Exception e) {
         e.printStackTrace();
      }

      RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      inputLayoutParams.height = ScreenAdapter.scaleSize(37f);
      inputLayoutParams.width = ScreenAdapter.scaleSize(260f);
      inputLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      // Vertical layout by top margin: email 67 to 104, password 113 to 150, code row 160 to 193,
      // button 229 to 266, checkbox and protocol text from 280, all inside the 340-unit card.
      inputLayoutParams.topMargin = ScreenAdapter.scaleSize(67f);
      emailInput = new AutoCompleteTextView(this.activity);
      NeoUtils.setZifu(emailInput);
      emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12f));
      emailInput.setTextColor(Color.BLACK);
      emailInput.setHintTextColor(Color.parseColor("#888888"));
      emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), Color.WHITE, 0, 10f));
      emailHistory = new ArrayList();
      emailInput.addTextChangedListener(new EmailAutoCompleteWatcher(this));
      emailInput.setHint(NeoLanguageData.getInstance().getString("Neo_login_email"));
      emailInput.setPadding(5, 0, 0, 0);
      emailInput.setOnFocusChangeListener(new NoOpFocusChangeListener2());
      // No extract UI and no fullscreen keep a landscape keyboard from replacing the dialog with a
      // full-screen editor; the Next action moves focus on from the email field.
      emailInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT);
      emailInput.setDropDownHorizontalOffset(0);
      // Suggestions drop down flush with the field's left edge, 2 px below it.
      emailInput.setDropDownVerticalOffset(2);
      rootLayout.addView(emailInput, inputLayoutParams);

      RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      passwordLayoutParams.height = ScreenAdapter.scaleSize(37f);
      passwordLayoutParams.width = ScreenAdapter.scaleSize(260f);
      passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      passwordLayoutParams.topMargin = ScreenAdapter.scaleSize(113f);
      passwordInput = new NeoEditText(this.activity);
      // Reserves 40 dip at the field's right end; the same value is reused by both setPadding
      // calls below.
      int rightPadding = (int)DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 40.0F);
      passwordInput.setPadding(0, 0, rightPadding, 0);
      NeoUtils.setPassWord(passwordInput);
      passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
      passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12f));
      passwordInput.setTextColor(Color.BLACK);
      passwordInput.setHint(NeoLanguageData.getInstance().getString("Neo_login_password"));
      // This second call replaces the earlier padding, adding 5 px on the left while keeping the
      // reserved right space.
      passwordInput.setPadding(5, 0, rightPadding, 0);
      passwordInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), Color.WHITE, 0, 10f));
      passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
      passwordInput.setSingleLine();
      rootLayout.addView(passwordInput, passwordLayoutParams);

      codeSent = false;

      RelativeLayout.LayoutParams agreeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      agreeLayoutParams.height = ScreenAdapter.scaleSize(18f);
      agreeLayoutParams.width = ScreenAdapter.scaleSize(18f);
      // The 18-unit checkbox at start margin 20 starts unchecked, drawn with the check-no bitmap;
      // its click listener receives this panel.
      agreeLayoutParams.setMarginStart(ScreenAdapter.scaleSize(20f));
      agreeLayoutParams.topMargin = ScreenAdapter.scaleSize(280f);
      agreeCheckBox = new TextView(this.activity);
      agreeCheckBox.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/neo_check_no")));
      agreeCheckBox.setOnClickListener(new CheckboxClickListener(this));
      rootLayout.addView(agreeCheckBox, agreeLayoutParams);

      LinearLayout protocolLayout = new LinearLayout(this.activity);
      protocolLayout.setOrientation(LinearLayout.VERTICAL);
      protocolLayout.setPadding(0, 0, 0, 0);
      protocolLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10f));

      RelativeLayout.LayoutParams protocolLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Start margin 47 places the text just past the checkbox, which ends at 20 plus 18, and the
      // end margin lets it wrap inside the card.
      protocolLayoutParams.setMarginStart(ScreenAdapter.scaleSize(47f));
      protocolLayoutParams.setMarginEnd(ScreenAdapter.scaleSize(10f));
      protocolLayoutParams.topMargin = ScreenAdapter.scaleSize(280f);

      RelativeLayout.LayoutParams protocolTextLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      protocolText = new TextView(this.activity);
      protocolText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12f));
      protocolText.setTextColor(Color.BLACK);
      String protocolContent = NeoLanguageData.getInstance().getString("Neo_Login_Protocol_Tip");
      String privacyName = NeoLanguageData.getInstance().getString("Neo_Pravicy_Protocol_Name");
      String termsName = NeoLanguageData.getInstance().getString("Neo_Service_Protocol_Name");
      // 用隐私协议与服务协议名称依次替换占位符 {$$}
      protocolContent = protocolContent.replaceFirst("\\{\\$\\$\\}", privacyName);
      protocolContent = protocolContent.replaceFirst("\\{\\$\\$\\}", termsName);

      SpannableString spannableString = new SpannableString(protocolContent);
      PrivacySpan privacySpan = new PrivacySpan(this);
      // indexOf finds the first occurrence of each name in the final text, so a name that also
      // appears earlier in the tip gets its span there; for "Agree {$$} and {$$}" with "Privacy"
      // and "Terms", the spans cover 6 to 13 and 18 to 23.
      int privacyStart = protocolContent.indexOf(privacyName);
      int privacyEnd = privacyStart + privacyName.length();
      // Each name must appear in the final text: otherwise indexOf returns -1 and setSpan throws
      // IndexOutOfBoundsException, ending setup before the button is built.
      spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      TermsSpan2 termsSpan = new TermsSpan2(this);
      int termsStart = protocolContent.indexOf(termsName);
      int termsEnd = termsStart + termsName.length();
      spannableString.setSpan(termsSpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      protocolText.setText(spannableString);
      // LinkMovementMethod routes taps to clickable spans in the text; without it the two names
      // would be coloured but would not receive taps.
      protocolText.setMovementMethod(LinkMovementMethod.getInstance());
      protocolLayout.addView(protocolText, protocolTextLayoutParams);
      rootLayout.addView(protocolLayout, protocolLayoutParams);
      RelativeLayout.LayoutParams eyeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      eyeLayoutParams.height = ScreenAdapter.scaleSize(15f);
      eyeLayoutParams.width = ScreenAdapter.scaleSize(20f);
      eyeLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(250.0F, eyeLayoutParams, 122.0F);
      TextView eyeIcon = new TextView(this.activity);
      eyeIcon.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off")));
      NeoUtils.setOnTouch(eyeIcon);
      // Starting state for the toggle: text masked and the eye in its off image;
      // PasswordToggleListener2 receives both this panel and the icon.
      passwordHidden = false;
      passwordInput.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());
      eyeIcon.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/show_view_off")));
      eyeIcon.setOnClickListener(new PasswordToggleListener2(this, eyeIcon));
      rootLayout.addView(eyeIcon, eyeLayoutParams);
      RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      verifyCodeLayoutParams.height = ScreenAdapter.scaleSize(33f);
      verifyCodeLayoutParams.width = ScreenAdapter.scaleSize(165f);
      verifyCodeLayoutParams.setMarginStart(ScreenAdapter.scaleSize(20f));
      verifyCodeLayoutParams.topMargin = ScreenAdapter.scaleSize(160f);
      verifyCodeInput = new NeoEditText(this.activity);
      verifyCodeInput.setPadding(0, 0, 0, 0);
      NeoUtils.setZifu(verifyCodeInput);
      // Numeric input type brings up a number keypad for the code.
      verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      verifyCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12f));
      verifyCodeInput.setTextColor(Color.BLACK);
      verifyCodeInput.setHint(NeoLanguageData.getInstance().getString("Neo_verify_code") + "");
      verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), Color.WHITE, 0, 10f));
      rootLayout.addView(verifyCodeInput, verifyCodeLayoutParams);
      // The code field and its image are hidden at setup and take no space.
      verifyCodeInput.setVisibility(View.GONE);

      RelativeLayout.LayoutParams codeImageLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      codeImageLayoutParams.height = ScreenAdapter.scaleSize(33f);
      codeImageLayoutParams.width = ScreenAdapter.scaleSize(105f);
      codeImageLayoutParams.topMargin = LayoutMarginUtil.applyStartMargin(175.0F, codeImageLayoutParams, 160.0F);
      codeImage = new ImageView(this.activity);
      codeImage.setOnClickListener(new RefreshClickListener(this));
      NeoUtils.setOnTouch(codeImage);
      rootLayout.addView(codeImage, codeImageLayoutParams);
      // Hidden together with the code field, so until something makes them visible the gap between
      // the password field and the button stays empty.
      codeImage.setVisibility(View.GONE);

      RelativeLayout.LayoutParams signUpLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      signUpLayoutParams.height = ScreenAdapter.scaleSize(37f);
      signUpLayoutParams.width = ScreenAdapter.scaleSize(260f);
      signUpLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      signUpLayoutParams.topMargin = ScreenAdapter.scaleSize(229f);
      signUpButton = new Button(this.activity);
      signUpButton.setPadding(0, 0, 0, 0);
      signUpButton.setTextColor(Color.WHITE);
      signUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13f));
      signUpButton.setText(NeoLanguageData.getInstance().getString("Neo_sign_up") + "");
      signUpButton.setAllCaps(false);
      signUpButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10f));
      // The sign-up click listener gets the whole panel, so the email, password, code and checkbox
      // views are all reachable through its public fields.
      signUpButton.setOnClickListener(new RegisterClickListener2(this));
      NeoUtils.setOnTouch(signUpButton);
      rootLayout.addView(signUpButton, signUpLayoutParams);
      // The key listener receives the root layout and the dialog it belongs to.
      dialog.setOnKeyListener(new DialogKeyDismissListener(rootLayout, dialog));
      // Set last with the 300 by 340 centred params, so every child view above is already in place
      // when the tree is installed.
      dialog.setContentView(rootLayout, layoutParams);
   }

}
