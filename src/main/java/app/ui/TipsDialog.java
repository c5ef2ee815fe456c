/*
 * Shows a tips dialog with one button that cannot be cancelled by back or by touching outside.
 * showTips creates it, stores the click callback and the text, and calls show. The first show
 * triggers onCreate, which builds the layout, a localized title, a top image, a styled content
 * view and a confirm button. The button is wired to DialogCloseClickListener3 and the dialog to
 * DialogShowListener4, both holding this dialog, so they can read clickListener and tipsText.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;

public final class TipsDialog extends Dialog {
    public MarkerA clickListener;
    public final Context context;
    public View contentView;

    /**
     * Empty until showTips sets it. onCreate does not put it into tipsContent.
     */
    public String tipsText = "";

    public TextView tipsContent;

    public static void showTips(Context context2, String str, MarkerA callback) {
        TipsDialog dialog = new TipsDialog(context2);
        dialog.setClick(callback);
        // The text is set before show, so it is already in place when onCreate and the show
        // listener run.
        dialog.tipsText = str;
        dialog.show();
    }

    public TipsDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The flags are applied before the content view is set.
        attributes.systemUiVisibility = 2050;
        window.setAttributes(attributes);
        this.contentView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId(getContext(), "neo_tips_single_btn_dialog"), null);
        setContentView(this.contentView);
        LocalizedTextUtils.setLocalizedText("Neo_DeleteAccount_Tips", (TextView) this.contentView.findViewById(ResourceHelper.getViewId(this.context, "tv_title")));
        ((ImageView) this.contentView.findViewById(ResourceHelper.getViewId(this.context, "iv_top"))).setImageBitmap(ResourceHelper.loadBitmap(getContext(), "fenlevo/img/icon_popview_bg"));
        // 10 dp converted to pixels and used as the last argument of the button's background
        // drawable.
        int dpToPx = DensityUtil.dpToPx(this.context, 10.0f);
        this.tipsContent = (TextView) this.contentView.findViewById(ResourceHelper.getViewId(this.context, "tv_tips_content"));
        // The size below is already scaled pixels.
        this.tipsContent.setTextColor(Color.BLACK);
        this.tipsContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(16.0f));
        // Looked up on the dialog itself, which works because setContentView has already run.
        TextView textView = (TextView) findViewById(ResourceHelper.getViewId(this.context, "prl_ok"));
        textView.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        textView.setTextColor(Color.WHITE);
        // The colour is resolved by name from main_color, with #696969 and 1 as the other drawable
        // arguments.
        textView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.context, "main_color"), Color.parseColor("#696969"), 1, dpToPx));
        textView.setOnClickListener(new DialogCloseClickListener3(this));
        setOnShowListener(new DialogShowListener4(this));
    }

    public void setClick(MarkerA callback) {
        this.clickListener = callback;
    }

    public final void show() {
        super.show();
    }
}
