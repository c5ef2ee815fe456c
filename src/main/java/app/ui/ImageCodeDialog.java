/*
 * Shows a modal image-captcha dialog with a header image, a numeric input for the code, the
 * captcha picture and localized OK and Cancel buttons. onCreate inflates the layout, styles the
 * views and wires listeners, each given this dialog: for OK, for a tap on the picture, for the
 * dialog being shown and for Cancel. refreshCaptcha swaps in a new picture decoded from a string
 * and clears the input, so it depends on the views onCreate sets. setClick stores a
 * StringCallback4 in clickListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class ImageCodeDialog extends Dialog {
    /**
     * Set through setClick. This class only stores it and does not read it itself.
     */
    public StringCallback4 clickListener;

    /**
     * The view fields stay null until onCreate runs.
     */
    public EditText codeInput;
    public ImageView captchaImage;
    public View contentView;
    public TextView okButton;
    public TextView cancelButton;
    public final Context context;


    public ImageCodeDialog(Context context) {
        // The theme is looked up by its name at runtime through ResourceHelper.
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    public void setClick(StringCallback4 clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null or empty imageData leaves both the picture and the input untouched. When
     * NeoUtils.getImage returns null, the old picture stays but the input is still cleared. If
     * this is called before onCreate, the null views throw, and the catch prints the exception.
     */
    public final void refreshCaptcha(String imageData) {
        if (!TextUtils.isEmpty(imageData)) {
            try {
                Bitmap image;
                if ((image = NeoUtils.getImage(imageData)) != null) {
                    this.captchaImage.setImageBitmap(image);
                }

                this.codeInput.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-cancelable: Back and outside touches do not close the dialog, so the Cancel button
        // is the way to close it from the UI.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // hide the navigation bar in immersive mode
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(attributes);
        this.contentView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId(this.getContext(), "neo_img_code_dialog"), null);
        this.setContentView(this.contentView);
        // Views are found through id names resolved at runtime, not through R constants.
        ImageView topImage = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(this.context, "iv_top"));
        Bitmap topBitmap = ResourceHelper.loadBitmap(this.getContext(), "fenlevo/img/icon_popview_bg");
        topImage.setImageBitmap(topBitmap);
        this.codeInput = (EditText) this.contentView.findViewById(ResourceHelper.getViewId(this.context, "img_code_verify"));
        this.codeInput.setPadding(0, 0, 0, 0);
        // A numeric keyboard is shown.
        this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The already-scaled size is applied unchanged.
        this.codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0F));
        this.codeInput.setTextColor(Color.BLACK);
        this.codeInput.setHint("" + NeoLanguageData.getInstance().getString("Neo_verify_code"));
        // The 10 dp corner radius is converted to pixels once and shared by the input, OK and
        // Cancel backgrounds.
        int radius = DensityUtil.dipToPx(this.context, 10.0F);
        EditText input = this.codeInput;
        int backgroundColor = NeoUtils.getColor(this.context, "neo_backgroud_color");
        // The fill is the theme's background color, with a white stroke of zero width.
        input.setBackground(NeoUtils.createRectangleDrawable
                (backgroundColor, Color.WHITE, 0, (float) radius));
        this.captchaImage = (ImageView) this.contentView.findViewById(ResourceHelper.getViewId(this.context, "img_code_img"));
        // The buttons are looked up on the dialog itself, while the other views are looked up in
        // contentView. Both lookups work because contentView is the dialog's content.
        this.cancelButton = (TextView) this.findViewById(ResourceHelper.getViewId(this.context, "prl_cancel"));
        this.okButton = (TextView) this.findViewById(ResourceHelper.getViewId(this.context, "prl_ok"));
        LocalizedTextUtils.setLocalizedText("Neo_sure", this.okButton);
        this.okButton.setTextColor(Color.WHITE);
        LocalizedTextUtils.setLocalizedText("Neo_cancel", this.cancelButton);
        // Cancel gets a white fill with a 1 px gray border. OK, below, gets the main color with
        // the same border.
        this.cancelButton.setBackground(ResUtil.createRectangleDrawable(Color.WHITE, Color.parseColor("#696969"), 1, (float) radius));
        TextView ok = this.okButton;
        int mainColor = ResUtil.getColor(this.context, "main_color");
        int strokeColor = Color.parseColor("#696969");
        ok.setBackground(ResUtil.createRectangleDrawable(mainColor, strokeColor, 1, (float) radius));
        // Each listener receives this dialog instance.
        this.okButton.setOnClickListener(new CopyCodeClickListener(this));
        this.captchaImage.setOnClickListener(new RefreshCodeClickListener2(this));
        // The show listener fires every time the dialog is shown, not only the first time.
        this.setOnShowListener(new RefreshOnShowListener(this));
        this.cancelButton.setOnClickListener(new DismissClickListener11(this));
    }

    /**
     * Overridden only to call the base show, with no added behaviour.
     */
    @Override
    public final void show() {
        super.show();
    }
}
