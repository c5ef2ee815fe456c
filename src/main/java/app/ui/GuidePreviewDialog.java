/*
 * Full-screen, non-cancelable dialog that previews guide content. onCreate sets immersive window
 * flags and calls initViews. initViews inflates the layout by resource name, paints backgrounds
 * and icons from bundled bitmaps and theme colors, wires the close and scroll-to-top buttons, and
 * caches the title, author, time and content views. A GuideDialogShowListener built with this
 * dialog is registered last, after those fields are set. The fields stay null until onCreate runs,
 * which Dialog triggers on its first show.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.List;

public final class GuidePreviewDialog extends Dialog {
    public final Context context;
    public final List<GuideContent> guides;
    public View contentView;
    public TextView titleView;
    public TextView authorView;
    public TextView createTimeView;
    public LinearLayout contentLayout;

    /**
     * The theme is resolved by name at runtime. The guides list reference is stored, not copied,
     * so later changes to the caller's list are visible here.
     */
    public GuidePreviewDialog(Context context, List<GuideContent> guides) {
        super(context, ResourceHelper.getStyleId(context,"WebDialogTheme"));
        this.context = context;
        this.guides = guides;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog; here the close button
        // dismisses it.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Hides the navigation bar. With the non-sticky immersive flag, an edge swipe brings the
        // bar back and clears these flags.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        initViews();
    }

    @Override
    public final void show() {
        super.show();
    }


    @Override
    public final void dismiss() {
        super.dismiss();
    }

    public final void initViews() {
        // The layout is inflated with no parent and then set as the whole dialog content.
        contentView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(getContext(),"neo_guide_preview_item"), null);
        setContentView(contentView);
        ((ViewGroup)ViewFinder.findViewByName(context, "guide_preview_home", contentView)).setBackground(new BitmapDrawable(context.getResources(),ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_select_category_bg")));
        ((ViewGroup)ViewFinder.findViewByName(context, "guide_preview_bg", contentView)).setBackground(new BitmapDrawable(context.getResources(),ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_strategy_select_category_bg")));
        ((ViewGroup)ViewFinder.findViewByName(context, "guide_preview_bg", contentView)).setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(context, "neo_guide_color_6"),
                NeoUtils.getColor(context, "neo_guide_color_5"),2, 10));
        ImageView closeView = ((ImageView)ViewFinder.findViewByName(context, "guide_preview_close", contentView));
        closeView.setImageDrawable(new BitmapDrawable(context.getResources(),ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_close")));
        // Close dismisses through DismissClickListener12, which receives this dialog.
        closeView.setOnClickListener(new DismissClickListener12(this));

        ScrollView scrollView = ((ScrollView)ViewFinder.findViewByName(context, "guide_list_rec", contentView));
        // The scroll area gets a rectangle background built from two theme colors.
        scrollView.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(context, "neo_guide_color_4"),
                NeoUtils.getColor(context, "neo_guide_color_5"),2,10));
        // bind the button, and scroll view
        Button button = ((Button)ViewFinder.findViewByName(context, "scrollToTopButton", contentView));
        button.setBackground(new BitmapDrawable(context.getResources(),ResUtil.getBitmap(context, "fenlevo/img/Stratege/icon_stratege_topback")));
        // The scroll-to-top action is bound to the same scroll view whose position controls the
        // button.
        button.setOnClickListener(new ScrollTopClickListener(scrollView));
        // show the button only while the content is taller than the scroll view and not scrolled to the top
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Global layout callbacks fire on every layout pass, so this check and the scroll
            // listener setup repeat each time. getChildAt(0) relies on the scroll view's single
            // child. Until the first scroll, the button keeps the visibility the layout gave it.
            if (scrollView.getChildAt(0).getHeight() > scrollView.getHeight()) {
                // View.setOnScrollChangeListener is available from API level 23.
                scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // For example, scrolling back to scrollY 0 hides the button, while any offset
                    // such as 1 shows it.
                    if (scrollY == 0)
                    {
                        button.setVisibility(View.GONE);
                    }

                    else
                    {
                        button.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }
        });
        titleView = (TextView) ViewFinder.findViewByName(context, "guide_info_title", contentView);
        authorView = (TextView) ViewFinder.findViewByName(context, "guide_info_author", contentView);
        createTimeView = (TextView) ViewFinder.findViewByName(context, "guide_info_createTime", contentView);
        titleView.setTextColor(ResUtil.getColor(context,"neo_guide_color_1"));
        createTimeView.setTextColor(ResUtil.getColor(context,"neo_guide_color_1"));
        authorView.setTextColor(ResUtil.getColor(context,"neo_guide_color_3"));
        contentLayout = (LinearLayout) ViewFinder.findViewByName(context, "guide_info_content", contentView);
        // Registered after every view field is assigned, so the listener can read them when the
        // dialog appears.
        setOnShowListener(new GuideDialogShowListener(this));
    }
}
