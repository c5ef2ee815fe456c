/*
 * Builds and shows a fixed-size white dialog where the user types a numeric one-time password,
 * with a back icon at the top left and a confirm button below the field. showOtpDialog fills the
 * Dialog passed to it and takes its Activity from the activity field, so that field must be set
 * before the call. The back icon's click goes to LoginDialogDismissListener and the confirm
 * button's to SendEditTextClickListener; both get this object, and the confirm listener also gets
 * the activity and the edit text so it can read the typed code. Any exception while building is
 * only logged.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.neo_ui.widget.NeoEditText;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

/** Dialog for entering a one-time password. */
public final class CheckOtpCodeDialog {
    /**
     * Not read by showOtpDialog, which works on the Dialog passed in as its argument.
     */
    public Dialog dialog;
    /**
     * Must be set before showOtpDialog runs; it supplies the context, resources and display
     * metrics for every view built there.
     */
    public Activity activity;
    public int mode;

    public static CheckOtpCodeDialog instance;

    public void showOtpDialog(Dialog dialogToShow) {
        try {
            // Concatenating with "" turns a null lookup result into the text "null" instead of a
            // null button label.
            String sureText = "" + NeoLanguageData.getInstance().getString("Neo_sure");
            Activity activity = this.activity;
            // requestWindowFeature has to run before setContentView below; Android throws if it
            // comes after content is set, and the catch would then only log it.
            dialogToShow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogToShow.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so the back key and taps outside do not close it; closing is left to
            // the on-screen controls.
            dialogToShow.setCancelable(false);
            RelativeLayout layout = new RelativeLayout(activity);
            layout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 0));
            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes are given in dp and converted to pixels for the screen density and truncated
            // by the cast; at density 2.0, 240 by 340 dp becomes 480 by 680 px.
            dialogParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240.0F, activity.getResources().getDisplayMetrics());
            dialogParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340.0F, activity.getResources().getDisplayMetrics());
            dialogParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            dialogParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Called again with true after show(); both calls pass the same layout and width 340.
            NeoUtils.setNewBackgroud(activity, layout, 340, false);

            RelativeLayout.LayoutParams bindCodeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bindCodeParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F, activity.getResources().getDisplayMetrics()));
            // The 80 dp top margin puts the field below the back icon (14 dp margin plus 20 dp
            // height ends at 34 dp) and above the button at 180 dp.
            bindCodeParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, activity.getResources().getDisplayMetrics());
            bindCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            NeoEditText bindCodeEditText = new NeoEditText(activity);
            bindCodeEditText.setDisableAutofillType(NeoData.getInstance().isFa());
            // A number input type brings up a numeric keypad for the code.
            bindCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            bindCodeEditText.setTextColor(Color.BLACK);
            bindCodeEditText.setTextSize(15.0F);
            bindCodeEditText.setHint(NeoLanguageData.getInstance().getString("Neo_input_oneTimePassword"));
            layout.addView(bindCodeEditText, bindCodeParams);

            RelativeLayout.LayoutParams divLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            divLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, activity.getResources().getDisplayMetrics());
            divLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0F, activity.getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // this.activity is the same object as the local activity, so the metrics match the
            // other views.
            backLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, this.activity.getResources().getDisplayMetrics());
            backLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, this.activity.getResources().getDisplayMetrics());
            backLayoutParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F, this.activity.getResources().getDisplayMetrics()));
            backLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, this.activity.getResources().getDisplayMetrics());
            TextView closeImg = new TextView(this.activity);
            // The back icon is a TextView whose background is a bitmap loaded by path through
            // ResUtil.
            closeImg.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
            NeoUtils.setOnTouch(closeImg, true);
            closeImg.setOnClickListener(new LoginDialogDismissListener(this));
            layout.addView(closeImg, backLayoutParams);

            RelativeLayout.LayoutParams verifyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            verifyLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0F, activity.getResources().getDisplayMetrics());
            verifyLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0F, activity.getResources().getDisplayMetrics());
            verifyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The button spans 180 to 215 dp from the top, which fits inside the 240 dp dialog
            // height.
            verifyLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180.0F, activity.getResources().getDisplayMetrics());
            Button dialogSureBnt = new Button(activity);
            dialogSureBnt.setPadding(0, 0, 0, 0);
            dialogSureBnt.setText(sureText);
            dialogSureBnt.setAllCaps(false);
            dialogSureBnt.setTextColor(Color.WHITE);
            // The button color is looked up by name at runtime through ResUtil rather than through
            // a compiled resource id.
            dialogSureBnt.setBackground(NeoUtils.createRectangleDrawable(activity.getResources().getColor(ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")), Color.WHITE, 0, 0));
            NeoUtils.setOnTouch(dialogSureBnt);
            // The listener holds the edit text itself, so it reads whatever code is entered at
            // click time.
            dialogSureBnt.setOnClickListener(new SendEditTextClickListener(this, activity, bindCodeEditText));
            layout.addView(dialogSureBnt, verifyLayoutParams);
            dialogToShow.setContentView(layout, dialogParams);
            dialogToShow.show();
            // Runs after show(), once the window exists; the content is then set a second time
            // with the same layout and params.
            NeoUtils.setNewBackgroud(this.activity, layout, 340, true);
            dialogToShow.setContentView(layout, dialogParams);
        } catch (Exception e) {
            // Errors never reach the caller; the dialog can be left partly built or unshown.
            NeoLog.e("NeoCheckOtpCodeDialog:", e);
        }
    }

}
