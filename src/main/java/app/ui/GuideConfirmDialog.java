/*
 * Confirmation dialog for guide actions, shown in an immersive window that the back key cannot
 * close. onCreate inflates the confirm layout by resource name, loads bitmap backgrounds from the
 * SDK assets and sets localised labels. Cancel is wired to DismissClickListener6 and confirm to
 * ConfirmClickListener2; the message view is handed to HintTextOnShowListener, which runs when the
 * dialog is shown. Callers set message and callback before calling show.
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

public final class GuideConfirmDialog extends Dialog {
    public final Context context;
    public View contentView;
    public VoidCallback callback;
    public String message;

    public GuideConfirmDialog(Context context) {
        // The theme is looked up by name at runtime through ResourceHelper, not through a
        // generated resource constant.
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor a tap outside the window dismisses the dialog.
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Hides the navigation bar; IMMERSIVE keeps it hidden until the user swipes in from the
        // edge, rather than showing it again on the first touch.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(lp);

        // Inflated with no parent, so the layout_ attributes of the layout's root are not applied.
        contentView = LayoutInflater.from(context).inflate(
                ResourceHelper.getLayoutId(getContext(), "neo_guide_confirm_category"),
                null
        );
        setContentView(contentView);

        // Background
        ViewGroup bgLayout = (ViewGroup) ViewFinder.findViewByName(context, "guide_group_home", contentView);
        bgLayout.setBackground(new BitmapDrawable(
                context.getResources(),
                ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_select_category_bg")
        ));

        // UI Elements
        TextView titleTv = (TextView) ViewFinder.findViewByName(context, "guide_category_title", contentView);
        TextView contentTv = (TextView) ViewFinder.findViewByName(context, "guide_category_msg", contentView);
        TextView cancelTv = (TextView) ViewFinder.findViewByName(context, "guide_category_cancel", contentView);
        TextView okTv = (TextView) ViewFinder.findViewByName(context, "guide_category_ok", contentView);

        // Bindings
        TextStyleUtil.setGuideText(titleTv, "Neo_Alert_Title_Tip");
        TextStyleUtil.setGuideText(cancelTv, "Neo_guide_text9");
        TextStyleUtil.setGuideText(okTv, "Neo_confirm");

        cancelTv.setBackground(new BitmapDrawable(
                context.getResources(),
                ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_pub_clear")
        ));

        okTv.setBackground(new BitmapDrawable(
                context.getResources(),
                ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_pub_textimage")
        ));

        // contentTv gets no text in onCreate; it is handed to the show listener instead.
        setOnShowListener(new HintTextOnShowListener(this, contentTv));

        // Click Listeners
        cancelTv.setOnClickListener(new DismissClickListener6(this));
        okTv.setOnClickListener(new ConfirmClickListener2(this));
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
