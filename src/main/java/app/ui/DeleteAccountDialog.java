/*
 * Builds, shows and closes a password prompt dialog entirely in code, with no layout file. The
 * activity field must be set before showDialog runs; showDialog then fills a fixed 340 x 240 dp
 * card with a title bar from addTitleBar, a masked password field and a confirm button wired to
 * InputSubmitClickListener. dismissDialog closes the shared progress dialog and whatever dialog is
 * stored in the dialog field, while showDialog works on the dialog passed in, so that field must
 * hold the same dialog for dismissal to reach it. Errors in both paths are logged rather than
 * thrown.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DeleteAccountDialog {

    public static DeleteAccountDialog instance;
    /**
     * Dialog closed by dismissDialog; showDialog does not assign it.
     */
    public Dialog dialog;
    /**
     * Host activity used as context, for resources and for dp-to-pixel conversion; it must be
     * non-null before showDialog or addTitleBar runs.
     */
    public Activity activity;
    /**
     * Closes the shared progress dialog first, then the stored dialog; a null dialog field only
     * skips the second step, and any exception is logged with a "dismiss Exception" prefix instead
     * of propagating.
     */
    public final void dismissDialog() {
        NeoLog.i("NeoLoginDialog dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("dismiss Exception"));
        }

    }

    /**
     * Configures the given dialog and fills it with the card. Any exception is logged, and the
     * dialog stays as far as setup got, possibly never shown.
     */
    public final void showDialog(Dialog dialog) {
        try {
            // Button label from the language table; concatenating with the empty string turns a
            // null lookup into the text "null" rather than a null reference.
            String str = "" + NeoLanguageData.getInstance().getString("Neo_sure");
            Activity context = this.activity;
            // The no-title feature must be requested before setContentView, or Android
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back press and outside taps do not close the dialog, so closing depends on the views
            // added below.
            dialog.setCancelable(false);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0));
            // WRAP_CONTENT is replaced just below by a fixed size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置高度
            int nheight = 240;
            // Converts dp to pixels for the current display; on a density of 2.0, 240 dp becomes
            // 480 px and 340 dp becomes 680 px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nheight, context.getResources().getDisplayMetrics());
            int nwidth = 340;
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nwidth, context.getResources().getDisplayMetrics());
            // Both centering rules place the card in the middle of the dialog window.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            // The back icon and title text are added to the top-left corner before the field and
            // button.
            addTitleBar(relativeLayout);
            //  Add background Image
            NeoUtils.setNewBackgroud(context, relativeLayout, nwidth,  false);

            //输入
            RelativeLayout.LayoutParams inputlayourParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The field starts 50 dp in and 80 dp down.
            inputlayourParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics()));
            inputlayourParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
            inputlayourParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);


            EditText editText = new EditText(context);
            // Combining the text class with the password variation masks typed characters.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTextColor(Color.BLACK);
            editText.setTextSize(15);
            editText.setHint(NeoLanguageData.getInstance().getString("Neo_input_password"));
            relativeLayout.addView(editText, inputlayourParams);


            //提交
            RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            submitParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
            submitParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
            buttonParams.width =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());
            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // With a 180 dp top margin and 35 dp height, the button spans 180 to 215 dp inside the
            // 240 dp card, below the field that starts at 80 dp.
            buttonParams.topMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
            Button button = new Button(context);
            button.setPadding(0,0, 0, 0);
            button.setText(str);
            button.setAllCaps(false);
            button.setTextColor(Color.WHITE);
            // Fill color is resolved by name from the colorMediumSeaGreen resource through ResUtil
            // rather than by a generated id.
            button.setBackground(NeoUtils.createRectangleDrawable(this.activity.getResources().getColor(ResUtil.getInstance(context).getIdentifier("colorMediumSeaGreen", "color")),
                    Color.WHITE, 0,0));
            NeoUtils.setOnTouch(button);
            // The listener receives the field itself, not its text, so the entered password is
            // read at click time.
            button.setOnClickListener(new InputSubmitClickListener(this, this.activity, editText));
            relativeLayout.addView(button, buttonParams);

            // Content is set and the dialog shown; then the background helper runs again with its
            // flag set to true, and the content view is set a second time with the same size
            // parameters.
            dialog.setContentView(relativeLayout, layoutParams);
            dialog.show();
            NeoUtils.setNewBackgroud(this.activity, relativeLayout, nwidth, true);
            dialog.setContentView(relativeLayout, layoutParams);
        } catch (Exception e) {
            NeoLog.e("NeoDelUserCheckPasswordDialog:addView:", e);
        }
    }

    /**
     * Adds a 25 dp back icon 5 dp from the left and top edges, and a title label 30 dp from the
     * left, so the label starts just past the icon (5 + 25 = 30 dp). The icon's clicks go to
     * BackClickListener2, which receives this helper.
     */
    public final void addTitleBar(RelativeLayout relativeLayout) {
        NeoLog.i("NeoLoginDialog login neo_to_mobile:");
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backBtnParams.height = (int) DensityUtil.toPixels(this.activity, 1, 25.0f);
        backBtnParams.width = (int) DensityUtil.toPixels(this.activity, 1, 25.0f);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnParams.leftMargin = (int) DensityUtil.toPixels(this.activity, 1, 5.0f);
        backBtnParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 5.0f);
        ImageView imageViewBack = new ImageView(this.activity);
        imageViewBack.setImageBitmap((ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        imageViewBack.setOnClickListener(new BackClickListener2(this));

        RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.leftMargin = (int) DensityUtil.toPixels(this.activity, 1, 30.0f);
        labelLayoutParams.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 5.0f);
        TextView textViewBtn = new TextView(this.activity);
        textViewBtn.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Check_Password"));
        textViewBtn.setTextColor(Color.BLACK);
        textViewBtn.setTextSize(15 );
        // The label is added before the icon, so the icon comes later in the child order.
        relativeLayout.addView(textViewBtn, labelLayoutParams);
        NeoUtils.setOnTouch(imageViewBack,true);
        relativeLayout.addView(imageViewBack, backBtnParams);

    }

}
