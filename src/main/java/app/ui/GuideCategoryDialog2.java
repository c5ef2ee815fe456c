/*
 * Non-cancelable category picker dialog. onCreate inflates the layout, applies bitmap backgrounds
 * and localized text, and fills a two-column grid through GuideCategoryAdapter2. It then wires a
 * show listener and cancel and confirm click listeners, each built with this dialog. The public
 * listener, adapter and categories fields are the state those helper classes can reach through
 * that reference.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public final class GuideCategoryDialog2 extends Dialog {
    public final Context context;
    public View rootView;
    public RecyclerView categoryList;
    public EmptyCallbackMarker listener;
    public GuideCategoryAdapter2 adapter;
    public ArrayList categories;

    public GuideCategoryDialog2(Context context) {
        // The dialog style is looked up by the name WebDialogTheme at construction time.
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; closing is left to the button
        // listeners or to explicit dismiss calls.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = 2050;
        window.setAttributes(params);
        // The layout is inflated with a null parent and then becomes the content view.
        this.rootView = LayoutInflater.from(this.context)
                .inflate(ResourceHelper.getLayoutId(this.getContext(), "neo_guide_select_category"), (ViewGroup) null);
        this.setContentView(this.rootView);
        // ViewFinder resolves views by id name inside rootView. Each cast assumes the layout
        // declares that view with a matching type.
        ViewGroup groupLayout = (ViewGroup) ViewFinder.findViewByName(this.context, "guide_group_home", this.rootView);
        Drawable backgroundDrawable = new BitmapDrawable(this.context.getResources(),
                ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_select_category_bg"));
        groupLayout.setBackground(backgroundDrawable);
        TextView titleText = (TextView) ViewFinder.findViewByName(this.context, "guide_category_title", this.rootView);
        TextView messageText = (TextView) ViewFinder.findViewByName(this.context, "guide_category_msg", this.rootView);
        TextView cancelButton = (TextView) ViewFinder.findViewByName(this.context, "guide_category_cancel", this.rootView);
        TextView confirmButton = (TextView) ViewFinder.findViewByName(this.context, "guide_category_ok", this.rootView);
        TextStyleUtil.setGuideText(titleText, "Neo_Alert_Title_Tip");
        TextStyleUtil.setGuideText(messageText, "Neo_guide_text10");
        TextStyleUtil.setGuideText(cancelButton, "Neo_guide_text9");
        TextStyleUtil.setGuideText(confirmButton, "Neo_confirm");
        Drawable cancelBackground = new BitmapDrawable(this.context.getResources(),
                ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_clear"));
        cancelButton.setBackground(cancelBackground);
        Drawable confirmBackground = new BitmapDrawable(this.context.getResources(),
                ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_textimage"));
        confirmButton.setBackground(confirmBackground);
        this.categoryList = (RecyclerView) ViewFinder.findViewByName(this.context, "guide_category_rv", this.rootView);
        // The grid shows two categories per row.
        this.categoryList.setLayoutManager(new GridLayoutManager(this.context, 2));
        // The adapter receives the dialog itself, so it can reach the dialog's public fields.
        this.adapter = new GuideCategoryAdapter2(this, this.context);
        this.categoryList.setAdapter(this.adapter);
        // Listeners are attached after all views exist. onCreate runs on the first show, before
        // the dialog becomes visible.
        this.setOnShowListener(new GuideCategoryShowListener(this));
        cancelButton.setOnClickListener(new DismissClickListener8(this));
        confirmButton.setOnClickListener(new CategoryConfirmClickListener(this));
    }

    @Override
    public final void show() {
        super.show();
    }
}
