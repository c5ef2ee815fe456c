/*
 * Payment version of MessageDialog that uses its own layout and restyles the inherited title,
 * content and buttons. initView hides the divider and top view, loads a serif typeface from
 * assets, picks text sizes by screen class and gives both buttons rounded backgrounds. The close
 * button is found by name in initView; setOnCloseClick later attaches a listener to it and makes
 * it visible.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class NeoPayDialog extends MessageDialog {
    public View closeButton;

    public NeoPayDialog(Activity activity) {
        // The Activity constructor passes an empty string as gaFeed.
        super(activity, "");
    }

    public NeoPayDialog(Context context, String gaFeed) {
        super(context, gaFeed);
    }

    @Override
    public final int getLayoutId2() {
        return ResUtil.getInstance(this.context).getLayoutId("neo_ui_view_neobpay");
    }

    public void setNeoOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
    }

    /**
     * Does nothing if the listener is null or closeButton has not been found yet, so call it after
     * initView has run.
     */
    public void setOnCloseClick(final View.OnClickListener onCloseClickListener) {
        if (onCloseClickListener != null && this.closeButton != null) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setOnClickListener(onCloseClickListener);
        }
    }

    @Override
    public final void initView(String str) {
        super.initView(str);
        View divLine = this.contentView.findViewById(ResUtil.getInstance(this.context).getViewId("div_1"));
        divLine.setVisibility(View.GONE);
        Context context2 = divLine.getContext();
        // Typeface.createFromAsset throws if the font file is not in assets.
        Typeface typeface = Typeface.createFromAsset(context2.getAssets(), "PTSerifCaption.ttc");
        View topView = this.contentView.findViewById(ResUtil.getInstance(context2).getViewId("view_top"));
        topView.setVisibility(View.GONE);

        closeButton = ViewFinder.findViewByName(context2, "iv_close", this.contentView);
        this.cancelButton.setTextColor(Color.parseColor("#5d5b5e"));
        this.okButton.setTextColor(Color.WHITE);
        this.okButton.setTypeface(typeface);
        // Large screens get 22 sp for the title and 20 sp for the rest; other screens get 18 sp
        // and 16 sp.
        if (DensityUtil.isLargeScreen(getContext())) {
            this.titleText.setTextSize(22);
            this.okButton.setTextSize(20);
            this.cancelButton.setTextSize(20);
            this.contentText.setTextSize(20);
        } else {
            this.titleText.setTextSize(18);
            this.okButton.setTextSize(16);
            this.cancelButton.setTextSize(16);
            this.contentText.setTextSize(16);
        }
        this.titleText.setTypeface(typeface);
        this.contentText.setTypeface(typeface);

        // 10 dp scaled by screen density (about 30 px at density 3.0), used in both button
        // backgrounds.
        int _10dp = DensityUtil.dpToPx(context2, 10);
        this.cancelButton.setBackground(ResUtil.createRectangleDrawable(Color.WHITE, Color.parseColor("#696969"), 1, _10dp));
        this.okButton.setBackground(ResUtil.createRectangleDrawable(ResUtil.getColor(context2, "main_color"), 0, 1, _10dp));
        // Unlike GuideConfirmDialog, this dialog can be closed with the back key.
        setCancelable(true);
    }

}
