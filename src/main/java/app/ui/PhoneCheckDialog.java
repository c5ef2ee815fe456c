/*
 * Builds a phone-confirmation dialog entirely in code. It is a white rounded panel with a green
 * header and title, a message naming the phone, cancel and confirm buttons, an agreement check box
 * and two agreement links. The confirm button, check box and links are stored in static fields of
 * LoginDialogs, and its loginEnabled flag sets the check and button state. The phone, verification
 * code, token and dialog go to LoginDialogs.setConfirmListener and to the check-box listener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class PhoneCheckDialog implements Runnable {
    /**
     * The constructor only stores its arguments; every view is built in run.
     */
    public PhoneCheckDialog(Activity activity, String phone, String verifyCode, String token) {
        this.activity = activity;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.token = token;
    }

    public final Activity activity;
    public final String phone;
    public final String verifyCode;
    public final String token;

    /**
     * Creates views and a Dialog, which Android requires on the UI thread, so this must run there.
     */
    @Override
    public final void run() {
        // The localized button labels are fetched before any view is created.
        String sureText = LocalizedTextAppender.appendLocalized("Neo_sure", new StringBuilder(""));
        String cancelText = LocalizedTextAppender.appendLocalized("Neo_cancel", new StringBuilder(""));
        Dialog dialog = new Dialog(this.activity);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps do not close the dialog. The dialog is passed to the
        // cancel listener and to the confirm and check-box listeners instead.
        dialog.setCancelable(false);
        RelativeLayout layout = new RelativeLayout(activity);
        float radius = 10;
        // The panel uses radius 10, the same as the header bar, so their corners match.
        layout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, radius));
        // Both dimensions are then fixed at 380 by 240. All child offsets
        // below lie within that box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) DimensionUtil.toPixels(this.activity, 1, 240.0F);
        layoutParams.width = (int) DimensionUtil.toPixels(this.activity, 1, 380.0f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // Message text
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 40f));
        messageParams.topMargin = (int) DimensionUtil.toPixels(activity, 1, 90f);
        TextView messageView = new TextView(activity);
        messageView.setTextColor(Color.BLACK);
        // String.replace substitutes every {phone} placeholder in the localized text with the
        // number being checked.
        String message = LocalizedTextAppender.appendLocalized("Neo_Phone_Check_Text", new StringBuilder(""))
                .replace("{phone}", phone);
        // The scaled size is applied as raw pixels.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(15.0F));
        messageView.setText(message);
        layout.addView(messageView, messageParams);

        // Cancel button
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Start 40 plus width 140 ends at 180, which leaves a gap of 20 before the confirm button
        // at 200. Top 180 plus height 35 ends at 215, inside the height of 240.
        cancelParams.height = (int) DimensionUtil.toPixels(activity, 1, 35f);
        cancelParams.width = (int) DimensionUtil.toPixels(activity, 1, 140f);
        cancelParams.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 40f));
        cancelParams.topMargin = (int) DimensionUtil.toPixels(activity, 1, 180f);
        Button cancelButton = new Button(activity);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setText(cancelText);
        cancelButton.setAllCaps(false);
        cancelButton.setTextColor(Color.BLACK);
        float buttonRadius = 30;
        cancelButton.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, buttonRadius));
        NeoUtils.setOnTouch(cancelButton);
        cancelButton.setOnClickListener(new DialogCancelListener2(dialog));
        layout.addView(cancelButton, cancelParams);

        // Confirm button
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.height = (int) DimensionUtil.toPixels(activity, 1, 35f);
        confirmParams.width = (int) DimensionUtil.toPixels(activity, 1, 140f);
        // Start 200 plus width 140 ends at 340, which leaves the same margin of 40 on the right of
        // the 380-wide panel as on the left.
        confirmParams.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 200f));
        confirmParams.topMargin = (int) DimensionUtil.toPixels(activity, 1, 180f);
        // The confirm button is held in a static field, so code outside this method can reach it.
        // Each run replaces the button stored there.
        LoginDialogs.confirmButton = new Button(activity);
        LoginDialogs.confirmButton.setPadding(0, 0, 0, 0);
        LoginDialogs.confirmButton.setText(sureText);
        LoginDialogs.confirmButton.setAllCaps(false);
        LoginDialogs.confirmButton.setTextColor(Color.WHITE);
        // This reads loginEnabled as earlier code left it. The check-box block below clears the
        // flag and styles the button again.
        if (LoginDialogs.loginEnabled) {
            LoginDialogs.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, buttonRadius));
            LoginDialogs.setConfirmListener(activity, true, phone, verifyCode, token, dialog);
        } else {
            LoginDialogs.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_text_color"), -1, 0, buttonRadius));
            LoginDialogs.setConfirmListener(activity, false, phone, verifyCode, token, dialog);
        }

        NeoUtils.setOnTouch(LoginDialogs.confirmButton);
        LoginDialogs.confirmButton.setOnClickListener(new EmptyClickListener());
        layout.addView(LoginDialogs.confirmButton, confirmParams);

        // Header bar
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The header spans the full width of 380 and a height of 65 from the top. The title sits
        // 20 down inside it, and the message at 90 starts below it.
        headerParams.height = (int) DimensionUtil.toPixels(activity, 1, 65.0F);
        headerParams.width = (int) DimensionUtil.toPixels(activity, 1, 380.0F);
        headerParams.topMargin = (int) DimensionUtil.toPixels(activity, 1, 0.0F);
        ImageView headerView = new ImageView(activity);
        headerView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, radius));
        // RelativeLayout draws children in the order they were added. The header is added after
        // the message and buttons and overlaps none of them.
        layout.addView(headerView, headerParams);

        // Agreement check box
        LoginDialogs.loginEnabled = false;
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkParams.height = (int) DimensionUtil.toPixels(activity, 1, 18.0F);
        checkParams.width = (int) DimensionUtil.toPixels(activity, 1, 18.0F);
        checkParams.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 40.0F));
        // The 18-wide box at start 40 ends at 58, just before the
        // links at start 60. Its top at 145 sits between the links at 137 and 151.
        checkParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145.0F, activity.getResources().getDisplayMetrics());
        TextView checkView = new TextView(activity);
        // The check box is kept in LoginDialogs.titleView, so code outside this method can reach
        // it through that field.
        LoginDialogs.titleView = checkView;
        // loginEnabled was just set to false, so this test always takes the else branch. The check
        // box therefore starts unchecked, and the confirm button starts in the neo_text_color
        // shade.
        if (LoginDialogs.loginEnabled) {
            checkView.setBackground(new BitmapDrawable(activity.getResources(),
                    ResUtil.getBitmap(activity, "fenlevo/img/neo_check_on")));
            LoginDialogs.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), -1, 0, buttonRadius));
            LoginDialogs.setConfirmListener(activity, true, phone, verifyCode, token, dialog);
        } else {
            checkView.setBackground(new BitmapDrawable(activity.getResources(),
                    ResUtil.getBitmap(activity, "fenlevo/img/neo_check_no")));
            LoginDialogs.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_text_color"), -1, 0, buttonRadius));
            LoginDialogs.setConfirmListener(activity, false, phone, verifyCode, token, dialog);
        }
        // The check-box listener receives the same phone, code, token and dialog that were given
        // to setConfirmListener above.
        LoginDialogs.titleView.setOnClickListener(new AgreementCheckListener(activity, phone, verifyCode, token, dialog));
        layout.addView(LoginDialogs.titleView, checkParams);

        // First agreement link
        RelativeLayout.LayoutParams text1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text1Params.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 60.0F));
        // Both links have start 60 and differ only in their top margins, 137 here and 151 below,
        // so they stack as two lines beside the check box.
        text1Params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 137.0F, activity.getResources().getDisplayMetrics());
        LoginDialogs.confirmText1View = new TextView(activity);
        LoginDialogs.confirmText1View.setTextColor(Color.BLUE);
        LoginDialogs.confirmText1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        LocalizedTextHelper.appendLocalizedText("Neo_confirm_text1", new StringBuilder("  "), LoginDialogs.confirmText1View);
        // setFlags replaces every existing paint flag rather
        // than adding this one.
        LoginDialogs.confirmText1View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        LoginDialogs.confirmText1View.setOnClickListener(new TermsClickListener(activity));
        NeoUtils.setOnTouch(LoginDialogs.confirmText1View);
        layout.addView(LoginDialogs.confirmText1View, text1Params);

        // Second agreement link
        RelativeLayout.LayoutParams text3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text3Params.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 60.0F));
        text3Params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 151.0F, activity.getResources().getDisplayMetrics());
        LoginDialogs.confirmText3View = new TextView(activity);
        LoginDialogs.confirmText3View.setTextColor(Color.BLUE);
        LoginDialogs.confirmText3View.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        LoginDialogs.confirmText3View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        LocalizedTextHelper.appendLocalizedText("Neo_confirm_text3", new StringBuilder("  "), LoginDialogs.confirmText3View);
        LoginDialogs.confirmText3View.setOnClickListener(new PrivacyClickListener(activity));
        NeoUtils.setOnTouch(LoginDialogs.confirmText3View);
        layout.addView(LoginDialogs.confirmText3View, text3Params);

        // Title
        String title = "" + NeoLanguageData.getInstance().getString("Neo_Phone_Check");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 40.0F));
        titleParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, activity.getResources().getDisplayMetrics());
        TextView titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(16.0F));
        titleView.setText(title);


        // The title is added last so it draws above the green header it overlaps.
        layout.addView(titleView, titleParams);
        // The content must be set before show(). The 380 by 240 params are applied through this
        // call.
        dialog.setContentView(layout, layoutParams);
        dialog.show();
    }
}
