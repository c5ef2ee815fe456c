/*
 * Builds a login dialog entirely in code. The dialog is a rounded white panel holding a choice row
 * with a dropdown arrow, an email field and a confirm button, plus, depending on mode, a phone row
 * with a country-code label and a hint row with its own arrow. Listeners receive this builder, so
 * they can read and change its fields, such as mode, choiceList and the input views. buildView
 * must run before submit, which validates the email or phone field chosen by mode and then asks
 * for either a captcha token or an image code.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;
import java.util.HashMap;

public final class LoginDialogBuilder2 {
    public static LoginDialogBuilder2 instance;

    /**
     * Selects the layout and the check in submit: 3 and 4 validate the phone field, and every
     * other value validates the email field.
     */
    public int mode = 1;
    public Activity activity;
    public Dialog dialog;
    public NeoEditText phoneInput;
    public TextView hintDropdown;
    public RelativeLayout rootLayout;
    public NeoEditText emailInput;
    public TextView hintView;
    /**
     * Static, so it is shared by every instance. buildView resets it to null, and only addPhoneRow
     * assigns it.
     */
    public static TextView phoneCodeView;
    public TextView choiceView;
    public TextView choiceDropdown;
    public TextView phoneDropdown;
    /**
     * Both are emptied on every buildView call, so nothing from an earlier dialog carries over.
     */
    public final ArrayList choiceList = new ArrayList();
    public final HashMap choiceMap = new HashMap();
    public boolean listShown = false;

    /**
     * Resets the builder's state and asks LoginDialogs to show the dialog. It then builds the
     * child views and sets rootLayout as content last, so every view added after the show call is
     * part of the content.
     */
    public final void buildView(Activity activity, Dialog dialog) {
        phoneCodeView = null;
        this.dialog = dialog;
        this.activity = activity;
        this.rootLayout = new RelativeLayout(this.activity);
        this.rootLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 20));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The panel is 300 by 340 units before scaling and is centred both ways.
        layoutParams.height = ScreenAdapter.scaleSize(340);
        layoutParams.width = ScreenAdapter.scaleSize(300.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.choiceList.clear();
        this.choiceMap.clear();
        this.listShown = false;
        this.mode = 1;
        int orientation = this.activity.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        // Screen height in dp: for example, 1920 px at density 3.0 gives 640, and 610 is passed on
        // after subtracting 30 and truncating to int.
        float dpHeight = ((float) displayMetrics.heightPixels) / displayMetrics.density;
        NeoLog.i("dpHeight:" + dpHeight);
        LoginDialogs.showLoginDialogByType(this.activity, (int) dpHeight - 30, ScreenAdapter.scaleSize(300.0f), this.rootLayout, this.dialog, 3);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(35.0f);
        layoutParams2.width = ScreenAdapter.scaleSize(260.0f);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Rows are stacked by top margin in unscaled units: choice at 75, email or phone at 120,
        // hint at 165 and confirm at 229. Each is 35 high, so the bands 75–110, 120–155, 165–200
        // and 229–264 never overlap inside the 340-high panel.
        layoutParams2.topMargin = ScreenAdapter.scaleSize(75);
        this.choiceView = new TextView(this.activity);
        this.choiceView.setPadding(0, 0, 0, 0);
        // In these drawables, -1 is opaque white.
        this.choiceView.setTextColor(Color.BLACK);
        this.choiceView.setGravity(Gravity.CENTER);
        // The already-scaled size is applied as raw pixels.
        this.choiceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenAdapter.scaleSize(13.0f));
        // The concatenation turns a null lookup into the text "null" rather than passing null to
        // setHint.
        this.choiceView.setHint("" + NeoLanguageData.getInstance().getString("NEO_Choice_Login_Email"));
        this.choiceView.setHintTextColor(Color.parseColor("#888888"));
        this.choiceView.setMaxLines(1);
        this.choiceView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10.0f));
        this.choiceView.setOnFocusChangeListener(new EmptyFocusListener3());
        this.rootLayout.addView(this.choiceView, layoutParams2);
        RelativeLayout relativeLayout = this.rootLayout;
        NeoLog.i("setListsetListsetListsetList setList。。。。。。");
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.height = ScreenAdapter.scaleSize(20.0f);
        layoutParams3.width = ScreenAdapter.scaleSize(20.0f);
        // A 260-wide row centred in the 300-wide panel spans 20 to 280, so this 20-wide arrow at
        // start 255 sits inside the row's right end, at 255 to 275. A top of 80 puts it near the
        // middle of the row's 75 to 110 band.
        layoutParams3.setMarginStart(ScreenAdapter.scaleSize(255.0f));
        layoutParams3.topMargin = ScreenAdapter.scaleSize(80);
        this.choiceDropdown = new TextView(this.activity);
        this.choiceDropdown.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown.png")));
        this.choiceDropdown.setOnClickListener(new DropdownClickListener2(this));
        relativeLayout.addView(this.choiceDropdown, layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.height = ScreenAdapter.scaleSize(35.0f);
        layoutParams4.width = ScreenAdapter.scaleSize(260.0f);
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams4.topMargin = ScreenAdapter.scaleSize(120);
        this.emailInput = new NeoEditText(this.activity);
        // The start padding of 10 is in raw pixels and is not scaled, unlike the text size.
        this.emailInput.setPadding(10, 0, 0, 0);
        this.emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0f));
        this.emailInput.setSingleLine();
        this.emailInput.setTextColor(Color.BLACK);
        this.emailInput.setHint("" + NeoLanguageData.getInstance().getString("Neo_login_email"));
        this.emailInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10.0f));
        NeoUtils.setZifu(this.emailInput);
        this.emailInput.setOnFocusChangeListener(new EmptyFocusListener4());
        this.rootLayout.addView(this.emailInput, layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.height = ScreenAdapter.scaleSize(35.0f);
        layoutParams5.width = ScreenAdapter.scaleSize(260.0f);
        layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams5.topMargin = ScreenAdapter.scaleSize(229.0f);
        Button button = new Button(this.activity);
        NeoUtils.setOnTouch(button);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13.0f));
        // Keeps the localized label in its own case instead of any theme-imposed upper case.
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        button.setText("" + NeoLanguageData.getInstance().getString("Neo_confirm"));
        button.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, 10.0f));
        // Clicks on confirm go to AccountChooseClickListener, which holds this builder and so can
        // reach its fields and submit.
        button.setOnClickListener(new AccountChooseClickListener(this));
        this.rootLayout.addView(button, layoutParams5);
        // Modes 2 and 3 show the hint row, 3 and 4 add a phone row at the email field's top of
        // 120, and any other mode hides hint views that already exist. An existing hint view is
        // made visible, while a missing one is created by the add methods, which leave it GONE.
        if (this.mode == 2) {
            TextView textView = this.hintView;
            if (textView == null) {
                addHintView(this.rootLayout);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            TextView textView2 = this.hintDropdown;
            if (textView2 == null) {
                addHintDropdown(this.rootLayout);
            } else {
                textView2.setVisibility(View.VISIBLE);
            }
        } else if (this.mode == 3) {
            addPhoneRow(this.rootLayout);
            TextView textView3 = this.hintView;
            if (textView3 == null) {
                addHintView(this.rootLayout);
            } else {
                textView3.setVisibility(View.VISIBLE);
            }
            TextView textView4 = this.hintDropdown;
            if (textView4 == null) {
                addHintDropdown(this.rootLayout);
            } else {
                textView4.setVisibility(View.VISIBLE);
            }
        } else if (this.mode == 4) {
            addPhoneRow(this.rootLayout);
            TextView textView5 = this.hintView;
            if (textView5 != null) {
                textView5.setVisibility(View.GONE);
            }
            TextView textView6 = this.hintDropdown;
            if (textView6 != null) {
                textView6.setVisibility(View.GONE);
            }
        } else {
            TextView textView7 = this.hintView;
            if (textView7 != null) {
                textView7.setVisibility(View.GONE);
            }
            TextView textView8 = this.hintDropdown;
            if (textView8 != null) {
                textView8.setVisibility(View.GONE);
            }
        }
        // Back-key handling is delegated to DialogBackKeyListener, which receives both this
        // builder and the dialog.
        dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));
        // layoutParams here is the 300 by 340 panel size built at the top.
        dialog.setContentView(this.rootLayout, layoutParams);
    }

    /**
     * Builds a 260-wide row at top 120, the same spot as the email field. The row holds a 60-wide
     * country-code label at the start, a 20 by 20 arrow at start 40, and a 199-wide phone field at
     * start 62.
     */
    public final void addPhoneRow(RelativeLayout relativeLayout) {
        RelativeLayout relativeLayout2 = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ScreenAdapter.scaleSize(-2.0f);
        layoutParams.width = ScreenAdapter.scaleSize(260.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = ScreenAdapter.scaleSize(120);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.height = ScreenAdapter.scaleSize(35.0f);
        layoutParams2.width = ScreenAdapter.scaleSize(60.0f);
        layoutParams2.setMarginStart(ScreenAdapter.scaleSize(0.0f));
        phoneCodeView = new TextView(this.activity);
        phoneCodeView.setPadding(0, 0, 0, 0);
        phoneCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(11.0f));
        phoneCodeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        phoneCodeView.setTextColor(Color.BLACK);
        MobileListManager mobileListManager = MobileListManager.getInstance();
        // The user's selected phone entry is preferred, and the manager's default is the fallback.
        // If both are null, getCode throws and the catch below leaves a blank label.
        PhoneData phoneData = mobileListManager.phoneData;
        if (phoneData == null) {
            phoneData = mobileListManager.defaultPhone;
        }
        try {
            phoneCodeView.setText(" +" + phoneData.getCode());
        } catch (Exception e) {
            phoneCodeView.setText("  ");
        }
        phoneCodeView.setMaxLines(1);
        phoneCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10.0f));
        phoneCodeView.setOnClickListener(new PhoneCodeClickListener2(this));
        // The helper adds the label with layoutParams2 and returns params that are then resized
        // for the arrow. The same pattern repeats for the phone field.
        RelativeLayout.LayoutParams layoutParams3 = ViewLayoutHelper.addViewWithParams(relativeLayout2, phoneCodeView, layoutParams2, -2, -2);
        layoutParams3.height = ScreenAdapter.scaleSize(20.0f);
        layoutParams3.width = ScreenAdapter.scaleSize(20.0f);
        layoutParams3.setMarginStart(ScreenAdapter.scaleSize(40.0f));
        // A top of 7 places the 20-high arrow about midway in the 35-high row, whose exact centre
        // offset would be 7.5.
        layoutParams3.topMargin = ScreenAdapter.scaleSize(7);
        this.phoneDropdown = new TextView(this.activity);
        this.phoneDropdown.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown")));
        this.phoneDropdown.setOnClickListener(new OpenPhoneCodeListener(this));
        RelativeLayout.LayoutParams layoutParams4 = ViewLayoutHelper.addViewWithParams(relativeLayout2, this.phoneDropdown, layoutParams3, -2, -2);
        layoutParams4.height = ScreenAdapter.scaleSize(35.0f);
        layoutParams4.width = ScreenAdapter.scaleSize(199.0f);
        layoutParams4.setMarginStart(ScreenAdapter.scaleSize(62.0f));
        this.phoneInput = new NeoEditText(this.activity);
        this.phoneInput.setPadding(0, 0, 0, 0);
        this.phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0f));
        this.phoneInput.setTextColor(Color.BLACK);
        // The phone input type brings up a dial-style keyboard, and IME_ACTION_DONE shows a done
        // key.
        this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.phoneInput.setHint("  " + NeoLanguageData.getInstance().getString("Neo_phone_code"));
        this.phoneInput.setMaxLines(1);
        this.phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.phoneInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10.0f));
        relativeLayout2.addView(this.phoneInput, layoutParams4);
        // The row is attached to the parent only after all three children are in it.
        relativeLayout.addView(relativeLayout2, layoutParams);
    }

    /**
     * The dropdown is created and added only once per instance, and it is always left GONE.
     * Callers set it to VISIBLE when it is needed.
     */
    public final void addHintDropdown(RelativeLayout relativeLayout) {
        NeoLog.i("setListsetListsetListsetList setList。。。。。。");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ScreenAdapter.scaleSize(20.0f);
        layoutParams.width = ScreenAdapter.scaleSize(20.0f);
        layoutParams.setMarginStart(ScreenAdapter.scaleSize(255.0f));
        // A top of 170 puts the 20-high arrow inside the hint row at 165 to 200, at the same start
        // 255 as the choice row's arrow.
        layoutParams.topMargin = ScreenAdapter.scaleSize(170);
        if (this.hintDropdown == null) {
            this.hintDropdown = new TextView(this.activity);
            this.hintDropdown.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/dropdown.png")));
            this.hintDropdown.setOnClickListener(new DropDownClickListener(this));
            relativeLayout.addView(this.hintDropdown, layoutParams);
        }
        this.hintDropdown.setVisibility(View.GONE);
    }

    /**
     * Follows the same create-once rule as addHintDropdown: a second call reuses the view, and
     * every call leaves it GONE.
     */
    public final void addHintView(RelativeLayout relativeLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ScreenAdapter.scaleSize(35);
        layoutParams.width = ScreenAdapter.scaleSize(260);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = ScreenAdapter.scaleSize(165);
        if (this.hintView == null) {
            this.hintView = new TextView(this.activity);
            // The scaled end padding of 30 keeps text clear of the arrow laid over the right end
            // of this row.
            this.hintView.setPadding(10, 0, ScreenAdapter.scaleSize(30.0f), 0);
            this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0f));
            this.hintView.setTextColor(Color.BLACK);
            this.hintView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.hintView.setHint("");
            this.hintView.setSingleLine(true);
            // MARQUEE with a single line scrolls long text sideways instead of wrapping, and only
            // while the view is selected.
            this.hintView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.hintView.setHintTextColor(Color.parseColor("#888888"));
            this.hintView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_backgroud_color"), -1, 0, 10));
            this.hintView.setOnFocusChangeListener(new NoOpFocusChangeListener());
            relativeLayout.addView(this.hintView, layoutParams);
        }
        this.hintView.setVisibility(View.GONE);
    }

    public final void submit() {
        int mode = this.mode;
        if (mode != 3 && mode != 4) {
            String email = EditTextUtil.replaceText(this.emailInput, " ", "");
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Activity activity = this.activity;
                LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), activity);
                return;
            }
        } else {
            String phone = EditTextUtil.replaceText(this.phoneInput, " ", "");
            if (!Patterns.PHONE.matcher(phone).matches()) {
                Activity activity = this.activity;
                LocalizedToastWithBuilder.appendToast("Neo_not_phone", new StringBuilder(""), activity);
                return;
            }
        }
        // After a valid entry, exactly one of two checks follows: a Cloudflare token when captcha
        // is enabled, otherwise an image-code dialog whose submit callback holds this builder and
        // that dialog.
        if (SdkInitializer.getInstance().useCaptcha) {
            LoginManager.getCloudflareToken(this.activity, new TranslationCallBackImpl(this));
            return;
        }
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(this.activity);
        imageCodeDialog.setClick(new SubmitCodeCallback(this, imageCodeDialog));
        imageCodeDialog.show();
    }
}
