/*
 * Modal confirmation dialog for the guide feature. onCreate inflates a layout found by name and
 * looks up its views by resource name. It fills the title, cancel and confirm labels from
 * localized keys and loads backgrounds from bitmap asset paths. The message view is kept in a
 * field, and the cancel and confirm buttons get separate listener objects that each hold this
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class GuideDialog extends Dialog {
    public GuideHolder categoryHolder;
    public View rootView;
    public TextView messageView;
    public String pendingMessage;
    public final Context context;

    public GuideDialog(Context context) {
        // The theme id is resolved at runtime from the style name through ResourceHelper instead
        // of a generated R constant.
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With cancelable off, the back key and outside taps do not close the dialog.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = 2050;
        window.setAttributes(attributes);
        // The layout is inflated without a parent, so root layout_ attributes from the XML are
        // ignored and setContentView sizes it to match the window.
        this.rootView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId(getContext(), "neo_guide_dialog"), null);
        setContentView(this.rootView);
        ((ViewGroup) ViewFinder.findViewByName(this.context, "guide_group_home",
                this.rootView)).setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_select_category_bg")));
        TextView textView = (TextView) ViewFinder.findViewByName(this.context, "guide_category_title", this.rootView);
        // Only the message view is stored in a field. The title and both buttons are locals that
        // can't be reached after onCreate.
        this.messageView = (TextView) ViewFinder.findViewByName(this.context, "guide_category_msg", this.rootView);
        TextView textView2 = (TextView) ViewFinder.findViewByName(this.context, "guide_category_cancel", this.rootView);
        TextView textView3 = (TextView) ViewFinder.findViewByName(this.context, "guide_category_ok", this.rootView);
        TextStyleUtil.setGuideText(textView, "Neo_Alert_Title_Tip");
        // The message keeps whatever text it has; only its color is set here, from the
        // neo_guide_color_1 resource.
        this.messageView.setTextColor(ResUtil.getColor(this.messageView.getContext(), "neo_guide_color_1"));
        TextStyleUtil.setGuideText(textView2, "Neo_guide_text9");
        TextStyleUtil.setGuideText(textView3, "Neo_confirm");
        textView2.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_clear")));
        textView3.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_textimage")));
        // The show listener and both click listeners receive this dialog instance. Cancel gets
        // DismissClickListener5 and confirm gets GuideSendClickListener.
        setOnShowListener(new DialogShowListener3(this));
        textView2.setOnClickListener(new DismissClickListener5(this));
        textView3.setOnClickListener(new GuideSendClickListener(this));
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
