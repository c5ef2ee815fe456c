/*
 * Builds and runs a fixed-size dialog for changing a bound phone number. initPop creates these
 * views and installs them in the Dialog it is given: an old-number label and input, an area-code
 * box with a dropdown arrow, a new-number input, a verification-code input beside a send-code
 * button, and a confirm button. Every view is placed absolutely inside one RelativeLayout by start
 * and top margins. The views are kept in public fields so the listener objects, each handed this
 * instance, can read and change them. activity must be set before initPop, and initPop must run
 * before showPhonePop, which anchors its popup to textView1.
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
import com.fenlevo.neosdk.view.NeoEditText;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneRebindDialog {
    public static PhoneRebindDialog instance;

    /**
     * Context for every view, resource lookup and popup built here; initPop and showPhonePop use
     * it immediately, so it must be set first.
     */
    public Activity activity;
    public NeoEditText verifyCodeInput;
    public int countdown = 120;
    public String mobilePrefix;
    /**
     * Starts empty; initPop rebuilds it as areaCode, a hyphen, then phone, taken from
     * AppStateHolder.
     */
    public String oldPhone = "";
    public TextView oldPhoneTextView;
    public NeoEditText oldPhoneEditText;
    public NeoEditText newPhoneEditText;
    public RelativeLayout relativeLayout;
    /**
     * Assigned only by initPop; dismiss checks it for null, so dismiss can run before initPop
     * without failing.
     */
    public Dialog dialog;
    /**
     * Reassigned partway through initPop, so after initPop returns it points to the second of the
     * two empty panels built there.
     */
    public RelativeLayout relativeLayout1;
    public Button button;
    public TextView textView1;
    public TextView textViewDown;
    public TextView textViewGetCode;

    /**
     * Closes the shared progress dialog before the dialog itself, and does so even while dialog is
     * still null. Any exception from either step is logged and swallowed, so callers never see a
     * failure from this method.
     */
    public final void dismiss() {
        NeoLog.i("NeoReMobileFView dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss Exception", e);
        }
    }

    /**
     * Builds one "key (+value)" line per entry of MobileListLoader's phoneCodes, in the order
     * keys() yields them. For example, key A with value 86 gives "A (+86)". The lines are shown as
     * a list in a popup dropped under textView1.
     */
    public final void showPhonePop() {
        ResUtil resUtil = ResUtil.getInstance(activity);
        ArrayList<String> listData = new ArrayList<>();
        JSONObject jsonObject = MobileListLoader.getInstance().phoneCodes;
        // With no codes loaded the list stays empty, but the popup is still created and shown.
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Each value is cast to String. A JSONException for one key is printed and
                    // only that key is skipped, so the remaining entries are still listed.
                    listData.add(key + " (+" + ((String) jsonObject.get(key)) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        // Rows are inflated from the layout resource named item_auto_hint, which is looked up by
        // name through ResUtil.
        listView.setAdapter(new ArrayAdapter(activity, resUtil.getLayoutId("item_auto_hint"), listData));
        RelativeLayout view = new RelativeLayout(activity);
        view.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        view.addView(listView);
        // The popup has a fixed width of 260, matching the input rows, and a height that wraps the
        // list.
        PopupWindow popupWindow = new PopupWindow(view, (int) DpUtil.applyDimension(activity, 1, 260),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A focusable popup takes input focus while open, and its closing is reported to
        // PopupDismissListener.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // The listener receives the same listData and popup, so a clicked position maps to the
        // matching line in listData.
        listView.setOnItemClickListener(new HintItemClickListener(this, popupWindow, listData));
        // textView1 is created only in initPop; if initPop has not run yet, the anchor here is
        // null.
        popupWindow.showAsDropDown(textView1, 0, 0);
    }

    /**
     * Creates every view, adds it to relativeLayout and sets relativeLayout as targetDialog's
     * content; showing the dialog is left to the caller. Inside the 300-wide box, the full rows
     * are 260 wide starting at 20, so they end at 280. The split rows also end exactly on 280:
     * area code 20 to 80 with new number 81 to 280, and verify code 20 to 179 with send code 180
     * to 280.
     */
    public final void initPop(Dialog dialog) {
        TextView textviewTitle;
        TextView textviewContent;
        final Dialog targetDialog = dialog;
        this.dialog = targetDialog;
        RelativeLayout linearLayout = new RelativeLayout(activity);
        relativeLayout = linearLayout;
        linearLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 20));
        // WRAP_CONTENT is overridden at once by a fixed 300 x 300 dp box. Rules 14
        // and 15 are CENTER_HORIZONTAL and CENTER_VERTICAL, and -1 is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.height = (int) DpUtil.applyDimension(activity, 1, 300);
        relativeLayoutParams.width = (int) DpUtil.applyDimension(activity, 1, 300);
        relativeLayoutParams.addRule(14, -1);
        relativeLayoutParams.addRule(15, -1);
        RelativeLayout relativeLayout2 = new RelativeLayout(activity);
        relativeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayoutParams.height = (int) DpUtil.applyDimension(activity, 1, 40);
        backLayoutParams.width = (int) DpUtil.applyDimension(activity, 1, 40);
        backLayoutParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, 0));
        backLayoutParams.topMargin = (int) DpUtil.applyDimension(activity, 1, 0);
        RelativeLayout.LayoutParams backIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backIconParams.height = (int) DpUtil.applyDimension(activity, 1, 20);
        backIconParams.width = (int) DpUtil.applyDimension(activity, 1, 20);
        backIconParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, 20));
        backIconParams.topMargin = (int) DpUtil.applyDimension(activity, 1, 14);
        TextView textView = new TextView(activity);
        textView.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(textView, true);
        // The click listener sits on the 40x40 corner container around the 20x20 icon, so a tap
        // anywhere in that corner reaches it.
        relativeLayout2.setOnClickListener(new LayoutClickListener(this));
        relativeLayout2.addView(textView, backIconParams);
        relativeLayout.addView(relativeLayout2, backLayoutParams);
        RelativeLayout linearLayout2 = new RelativeLayout(activity);
        relativeLayout1 = linearLayout2;
        linearLayout2.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        phoneLayoutParams.width = (int) DpUtil.applyDimension(activity, 1, 260);
        phoneLayoutParams.addRule(14, -1);
        phoneLayoutParams.addRule(15, -1);
        RelativeLayout.LayoutParams oldPhoneLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        oldPhoneLabelParams.height = (int) DpUtil.applyDimension(activity, 1, 35);
        oldPhoneLabelParams.width = (int) DpUtil.applyDimension(activity, 1, 260);
        oldPhoneLabelParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, 20));
        oldPhoneLabelParams.topMargin = (int) DpUtil.applyDimension(activity, 1, 50);
        oldPhoneTextView = new TextView(activity);
        // oldPhone is built before the emptiness check, so a null part appears as the text null.
        // For example, areaCode 86 with phone null gives "86-null".
        oldPhone = AppStateHolder.getInstance().areaCode + "-"
                + AppStateHolder.getInstance().phone;
        // TextUtils.isEmpty treats null and "" alike. If either value is missing, ConfigSyncTask
        // is posted to run after 1000 ms.
        if (TextUtils.isEmpty(AppStateHolder.getInstance().areaCode)
                || TextUtils.isEmpty(AppStateHolder.getInstance().phone)) {
            ThreadUtil.runPostDelayed(new ConfigSyncTask(this), 1000L);
        }
        oldPhoneTextView.setPadding(0, 0, 0, 0);
        oldPhoneTextView.setTextSize(12.0f);
        // In the drawables, -1 is opaque white.
        oldPhoneTextView.setTextColor(Color.BLACK);
        oldPhoneTextView.setMaxLines(1);
        oldPhoneTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The label text is fixed here from the oldPhone value current at this moment.
        oldPhoneTextView.setText(" 旧号码:" + oldPhone);
        // The params returned here are filled in and used for oldPhoneEditText at top 90. The
        // label starts at top 50 and is 35 high, so it ends at 85, leaving 5 above the input.
        RelativeLayout.LayoutParams oldPhoneInputParams = LayoutUtil.addViewWithParams(relativeLayout, oldPhoneTextView, oldPhoneLabelParams, -2, -2);
        oldPhoneInputParams.height = (int) DpUtil.applyDimension(activity, 1, 35);
        oldPhoneInputParams.width = (int) DpUtil.applyDimension(activity, 1, 260);
        oldPhoneInputParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, 20));
        oldPhoneInputParams.topMargin = (int) DpUtil.applyDimension(activity, 1, 90);
        oldPhoneEditText = new NeoEditText(activity);
        oldPhoneEditText.setPadding(0, 0, 0, 0);
        oldPhoneEditText.setTextSize(12.0f);
        oldPhoneEditText.setTextColor(Color.BLACK);
        oldPhoneEditText.setMaxLines(1);
        oldPhoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        oldPhoneEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        oldPhoneEditText.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,
                "neo_backgroud_color"), -1, 0, 10));
        oldPhoneEditText.setHint(" " + NeoLanguageData.getInstance().getString("Neo_input_old_phone"));
        relativeLayout.addView(oldPhoneEditText, oldPhoneInputParams);
        // The first relativeLayout1 panel is added centered and 260 wide, with a wrapping height
        // and no children.
        relativeLayout.addView(relativeLayout1, phoneLayoutParams);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, 40));
        textParams.topMargin = (int) DpUtil.applyDimension(activity, 1, 12);
        TextView textView2 = new TextView(activity);
        textviewTitle = textView2;
        textView2.setTextColor(Color.BLACK);
        textviewTitle.setTextSize(15.0f);
        textviewTitle.setText("   手机号换绑");
        // The title starts at 40, just past the back icon, which spans 20 to 40.
        relativeLayout.addView(textviewTitle, textParams);
        RelativeLayout.LayoutParams paramlize = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramlize.height = (int) DpUtil.applyDimension(activity, 1, 1);
        paramlize.width = (int) DpUtil.applyDimension(activity, 1, 300);
        paramlize.addRule(14, -1);
        paramlize.topMargin = (int) DpUtil.applyDimension(activity, 1, 43);
        // An empty TextView with a green background and a height of 1 forms a full-width line at
        // top 43. That places it just below the 40-high back corner and under the title.
        textviewContent = new TextView(activity);
        textviewContent.setText("");
        textviewContent.setBackgroundColor(NeoUtils.getColor(activity, "colorMediumSeaGreen"));
        relativeLayout.addView(textviewContent, paramlize);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.height = (int) DpUtil.applyDimension(activity, 1, 35);
        params1.width = (int) DpUtil.applyDimension(activity, 1, 260);
        params1.addRule(14, -1);
        // The confirm button starts at top 220 and is 35 high, so it ends at 255 in the 300-high
        // box.
        params1.topMargin = (int) DpUtil.applyDimension(activity, 1, 220);
        button = new Button(activity);
        NeoUtils.setOnTouch(button);
        button.setPadding(0, 0, 0, 0);
        button.setTextColor(Color.WHITE);
        // Prefixing "" means a null lookup shows as the text null instead of passing null to
        // setText.
        button.setText("" + NeoLanguageData.getInstance().getString("Neo_confirm"));
        // Without this, a Button may display its label upper-cased; turning it off keeps the
        // localized text as returned.
        button.setAllCaps(false);
        button.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, 10));
        button.setOnClickListener(new PhoneRebindClickListener(this));
        relativeLayout.addView(button, params1);
        RelativeLayout.LayoutParams medallionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        medallionParams.height = (int) DpUtil.applyDimension(activity, 1, 35);
        medallionParams.width = (int) DpUtil.applyDimension(activity, 1, 100);
        // measureWidth is first used as 180 for the send-code start margin, then set to 177 for
        // its top. The same 177 is reused later as verifyCodeInput's top, so both items sit on one
        // row.
        float measureWidth = 180f;
        medallionParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, measureWidth));
        measureWidth = 177f;
        medallionParams.topMargin = (int) DpUtil.applyDimension(activity, 1, measureWidth);
        // Text size 11 is shared by the send-code label and the area-code text.
        float measureSize = 11f;
        textViewGetCode = new TextView(activity);
        NeoUtils.setOnTouch(this.textViewGetCode);
        this.textViewGetCode.setTextSize(measureSize);
        this.textViewGetCode.setTextColor(Color.WHITE);
        TextUtil.appendLocalized("Neo_getbindcode", new StringBuilder(""), textViewGetCode);
        this.textViewGetCode.setGravity(Gravity.CENTER);
        this.textViewGetCode.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,
                "colorMediumSeaGreen"), -1, 0, 10));
        this.textViewGetCode.setOnClickListener(new SendCodeClickListener2(this));
        relativeLayout.addView(this.textViewGetCode, medallionParams);
        // A second empty panel replaces relativeLayout1; the first panel stays attached to
        // relativeLayout.
        linearLayout2 = new RelativeLayout(activity);
        this.relativeLayout1 = linearLayout2;
        linearLayout2.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
        RelativeLayout.LayoutParams codeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        codeLayoutParams.width = (int) DpUtil.applyDimension(activity, 1, 260);
        codeLayoutParams.addRule(14, -1);
        codeLayoutParams.addRule(15, -1);
        RelativeLayout.LayoutParams phoneCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The area-code box is 60 x 35 dp at start 20, top
        // 132, so it spans 20 to 80.
        phoneCodeParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, activity.getResources().getDisplayMetrics());
        phoneCodeParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, activity.getResources().getDisplayMetrics());
        phoneCodeParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, activity.getResources().getDisplayMetrics()));
        phoneCodeParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132.0f, activity.getResources().getDisplayMetrics());
        this.textView1 = new TextView(activity);
        this.textView1.setPadding(0, 0, 0, 0);
        this.textView1.setTextSize(measureSize);
        this.textView1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.textView1.setTextColor(Color.BLACK);
        NeoLog.i("setPhoneCode no value !");
        // The area-code text starts as two spaces.
        this.textView1.setText("  ");
        this.textView1.setMaxLines(1);
        this.textView1.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,
                "neo_backgroud_color"), -1, 0, 10));
        this.textView1.setOnClickListener(new AreaCodeClickListener(this));
        // params19 is set to a 20x20 square at start 60, top 135, and textViewDown is added with
        // it. That puts the arrow's right edge at 60 + 20 = 80, the area-code box's right edge.
        RelativeLayout.LayoutParams params19 = LayoutUtil.addViewWithParams(relativeLayout, this.textView1, phoneCodeParams, -2, -2);
        params19.topMargin = (int)DpUtil.applyDimension(activity, 1, 135);
        params19.setMarginStart((int) DpUtil.applyDimension(activity, 1, 60));
        params19.width = (int) DpUtil.applyDimension(activity, 1, 20);
        params19.height = (int) DpUtil.applyDimension(activity, 1, 20);
        // These values place newPhoneEditText at start 81 and top 132, with width 199 and height
        // 35. It spans 81 to 280, one unit after the area-code box, on the same row.
        float viewHeight = 35f;
        float viewWidth = 199f;
        float measureHeight = 81f;
        float measureSize2 = 132f;
        TextView textViewDown = new TextView(activity);
        this.textViewDown = textViewDown;
        textViewDown.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity,
                "fenlevo/img/dropdown")));
        this.textViewDown.setOnClickListener(new DropdownClickListener2(this));
        // The params returned after adding the arrow become newPhoneEditText's layout.
        RelativeLayout.LayoutParams newPhoneParams = LayoutUtil.addViewWithParams(relativeLayout, this.textViewDown, params19, -2, -2);
        newPhoneParams.height = (int) DpUtil.applyDimension(activity, 1, viewHeight);
        newPhoneParams.width = (int) DpUtil.applyDimension(activity, 1, viewWidth);
        newPhoneParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, measureHeight));
        newPhoneParams.topMargin = (int) DpUtil.applyDimension(activity, 1, measureSize2);
        this.newPhoneEditText = new NeoEditText(activity);
        this.newPhoneEditText.setPadding(0, 0, 0, 0);
        this.newPhoneEditText.setTextSize(12.0f);
        this.newPhoneEditText.setTextColor(Color.BLACK);
        this.newPhoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        this.newPhoneEditText.setHint(" " + NeoLanguageData.getInstance().getString("Neo_new_phone_code"));
        this.newPhoneEditText.setMaxLines(1);
        this.newPhoneEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.newPhoneEditText.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity,
                "neo_backgroud_color"), -1, 0, 10));
        relativeLayout.addView(this.newPhoneEditText, newPhoneParams);
        relativeLayout.addView(this.relativeLayout1, codeLayoutParams);
        RelativeLayout.LayoutParams verifyCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verifyCodeParams.height = (int) DpUtil.applyDimension(activity, 1, viewHeight);
        verifyCodeParams.width = (int) DpUtil.applyDimension(activity, 1, 159);
        verifyCodeParams.setMarginStart((int) DpUtil.applyDimension(activity, 1, 20));
        // measureWidth now holds 177, so this input shares the send-code button's top. Its width
        // of 159 ends it at 179, one unit before that button.
        verifyCodeParams.topMargin = (int) DpUtil.applyDimension(activity, 1, measureWidth);
        this.verifyCodeInput = new NeoEditText(activity);
        this.verifyCodeInput.setTextSize(12.0f);
        this.verifyCodeInput.setSingleLine();
        this.verifyCodeInput.setMaxLines(1);
        this.verifyCodeInput.setTextColor(Color.BLACK);
        this.verifyCodeInput.setHint("" + NeoLanguageData.getInstance().getString("Neo_verify_code"));
        this.verifyCodeInput.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_backgroud_color"), -1, 0, 10));
        // Digits only.
        this.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        relativeLayout.addView(this.verifyCodeInput, verifyCodeParams);
        // Back-key handling is attached to the dialog itself rather than to any view.
        targetDialog.setOnKeyListener(new BackKeyListener2(this));
        // The root is attached with the fixed 300 by 300 centered params built at the start of
        // this method.
        targetDialog.setContentView(relativeLayout, relativeLayoutParams);
    }
}
