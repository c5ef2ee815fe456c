/*
 * Builds a report dialog for a guide. onCreate inflates the report layout and styles its
 * background, close icon, author box, reason headings, free-text input and submit button from
 * named bitmaps, colors and localized strings. It also sets up a two-column grid for the reasons.
 * Close clicks go to DismissClickListener2, submit clicks to ReportSubmitListener, and the input's
 * done action to KeyboardHideListener. The author name view and the reason grid are handed to
 * DialogShowListener2, which fires on show, after onCreate has built them.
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
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

import java.util.List;

public final class GuideReportDialog extends Dialog {
    /**
     * Used for most lookups below; getContext(), which can wrap it in the dialog theme, is used
     * for some colors and the layout id.
     */
    public final Context context;
    public List reasons;
    public GuideReportTypeAdapter listener;
    /**
     * The free-text reason field; its hint, colors, IME action and editor listener are set in
     * onCreate.
     */
    public TextView otherReasonInput;
    public GuideInfo guideInfo;
    /**
     * The inflated root; every view lookup in onCreate searches under it.
     */
    public View contentView;

    public GuideReportDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and touches outside do not close the dialog.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = 2050;
        window.setAttributes(params);
        // Inflated with no parent, so the root's layout params come from setContentView.
        contentView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(getContext(), "neo_guide_report"), null);
        setContentView(contentView);
        View cv = contentView;
        ViewGroup homeLayout = (ViewGroup) ViewFinder.findViewByName(context, "guide_group_home", cv);
        Drawable bgDrawable = new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_report_bg"));
        homeLayout.setBackground(bgDrawable);
        ImageView close = (ImageView) ViewFinder.findViewByName(context, "guide_home_close", cv);
        Drawable closeDrawable = new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_close"));
        close.setImageDrawable(closeDrawable);
        close.setOnClickListener(new DismissClickListener2(this));
        ViewGroup authorGroup = (ViewGroup) ViewFinder.findViewByName(context, "guide_report_author_group", cv);
        int color4 = NeoUtils.getColor(context, "neo_guide_color_4");
        int color5 = NeoUtils.getColor(context, "neo_guide_color_5");
        // The same call with the same colors later builds the input's background; each view gets
        // its own instance.
        Drawable authorBg = NeoUtils.createRectangleDrawable(color4, color5, 2, 10f);
        authorGroup.setBackground(authorBg);
        View reasonTag = ViewFinder.findViewByName(context, "guide_report_reason_tag", cv);
        View otherReasonTag = ViewFinder.findViewByName(context, "guide_report_other_reason_tag", cv);
        Drawable starDrawable = new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_report_star"));
        reasonTag.setBackground(starDrawable);
        // A second BitmapDrawable is built instead of sharing starDrawable, because one drawable
        // instance keeps a single set of bounds and callbacks for one view.
        otherReasonTag.setBackground(new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_report_star")));
        TextView title = (TextView) ViewFinder.findViewByName(context, "guide_report_title", cv);
        TextView authorTag = (TextView) ViewFinder.findViewByName(context, "guide_report_author_tag", cv);
        TextView authorName = (TextView) ViewFinder.findViewByName(context, "guide_report_author_name", cv);
        TextView reasonTitle = (TextView) ViewFinder.findViewByName(context, "guide_report_reason_title", cv);
        TextView otherReasonTitle = (TextView) ViewFinder.findViewByName(context, "guide_report_other_reason_title", cv);
        otherReasonInput = (TextView) ViewFinder.findViewByName(context, "guide_report_other_reason_et", cv);
        TextView confirm = (TextView) ViewFinder.findViewByName(context, "guide_report_confirm", cv);
        TextStyleUtil.setGuideText(title, "Neo_guide_report");
        NeoLanguageData nld = NeoLanguageData.getInstance();
        String string2 = nld.getString("Neo_guide_text2");
        StringBuilder sb = new StringBuilder();
        // The label reads as the localized author text followed by a colon.
        sb.append(string2).append(":");
        String userInfo = sb.toString();
        authorTag.setTextColor(ResUtil.getColor(authorTag.getContext(), "neo_guide_color_1"));
        authorTag.setText(userInfo);
        int color3 = ResUtil.getColor(getContext(), "neo_guide_color_3");
        authorName.setTextColor(color3);
        TextStyleUtil.setGuideText(reasonTitle, "Neo_guide_tex3");
        TextStyleUtil.setGuideText(otherReasonTitle, "Neo_guide_text4");
        TextStyleUtil.setGuideText(confirm, "Neo_guide_submit");
        Drawable submitDrawable = new BitmapDrawable(context.getResources(), ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_pub_textimage"));
        confirm.setBackground(submitDrawable);
        confirm.setOnClickListener(new ReportSubmitListener(this));
        int inputColor4 = NeoUtils.getColor(context, "neo_guide_color_4");
        int inputColor5 = NeoUtils.getColor(context, "neo_guide_color_5");
        Drawable inputBg = NeoUtils.createRectangleDrawable(inputColor4, inputColor5, 2, 10f);
        otherReasonInput.setBackground(inputBg);
        int color1 = ResUtil.getColor(getContext(), "neo_guide_color_1");
        otherReasonInput.setTextColor(color1);
        int color12 = ResUtil.getColor(getContext(), "neo_guide_color_1");
        otherReasonInput.setHintTextColor(color12);
        String text8 = NeoLanguageData.getInstance().getString("Neo_guide_text5");
        otherReasonInput.setHint(text8);
        // The resulting editor action goes to KeyboardHideListener.
        otherReasonInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        otherReasonInput.setOnEditorActionListener(new KeyboardHideListener(this));
        RecyclerView report = (RecyclerView) ViewFinder.findViewByName(context, "guide_report_reason_rv", cv);
        // Two spans per row; SingleSpanLookup decides how many spans each item takes.
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        SingleSpanLookup lookup = new SingleSpanLookup();
        layout.setSpanSizeLookup(lookup);
        report.setLayoutManager(layout);
        // The author name view and the reason grid are passed to this listener, which runs each
        // time the dialog is shown.
        setOnShowListener(new DialogShowListener2(this, authorName, report));
    }

    @Override
    public final void show() {
        super.show();
    }
}
