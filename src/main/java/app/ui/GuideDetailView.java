/*
 * Builds and fills the guide detail screen. inflateDetail must run first: it inflates the layout
 * into the given container, styles the panels and buttons, sets their click listeners, and keeps
 * references to the title, author, time, content and like/collect views. bindGuideInfo then stores
 * a GuideInfo and fills those views, turning its JSON content into a vertical run of text and
 * image views; before inflateDetail it only stores the info. updateLikeCollectText reads the
 * stored info's like and collect flags to label the two buttons, and the click listeners made here
 * each receive this object.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideContent;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class GuideDetailView {
    public final Context context;
    /**
     * Set from outside through setCallBack; nothing in this class calls it.
     */
    public View.OnClickListener callBack;
    /**
     * Last info given to bindGuideInfo; null until then, which makes updateLikeCollectText do
     * nothing.
     */
    public GuideInfo guideInfo;
    /**
     * These view fields stay null until inflateDetail runs; bindGuideInfo tests titleText to tell.
     */
    public TextView titleText;
    public TextView authorText;
    public TextView timeText;
    public LinearLayout contentLayout;
    public ImageView reportButton;
    public TextView likeButton;
    public TextView collectButton;

    public GuideDetailView(Context context) {
        this.context = context;
    }

    public final void inflateDetail(RelativeLayout container) {
        // Clearing first means a second inflateDetail call replaces the earlier detail view
        // instead of stacking another on top.
        container.removeAllViews();
        // Inflated with a null parent, so the root's XML layout params are dropped; the
        // MATCH_PARENT params built next are applied when the view is added at the end.
        View detailView = LayoutInflater.from(this.context).inflate(ResUtil.getInstance(this.context).getLayoutId("neo_guide_home_detail"), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        View listTopContainer = ViewFinder.findViewByName(this.context, "guide_home_top", detailView);

        // Top bar and list panel get drawn backgrounds from color resources, both using
        // neo_guide_color_5 as the second color.
        Drawable rectangleDrawable = NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.context, "neo_guide_color_6"), NeoUtils.getColor(this.context, "neo_guide_color_5"), 2, 10.0f);
        listTopContainer.setBackground(rectangleDrawable);

        ScrollView listContainer = (ScrollView) ViewFinder.findViewByName(this.context, "guide_list_rec", detailView);
        Drawable listDrawable = NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.context, "neo_guide_color_4"), NeoUtils.getColor(this.context, "neo_guide_color_5"), 2, 10.0f);
        listContainer.setBackground(listDrawable);

        Button scrollToTopButton = (Button) ViewFinder.findViewByName(this.context, "scrollToTopButton", detailView);
        BitmapDrawable topDrawable = new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_topback"));
        scrollToTopButton.setBackground(topDrawable);
        // The scroll-to-top listener is given the ScrollView it acts on.
        scrollToTopButton.setOnClickListener(new ScrollToTopListener(listContainer));

        // Show the scroll-to-top button only when the content is scrollable and not at the top
        listContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Runs on every layout pass and needs the ScrollView to hold a child at index 0; while
            // the content is taller than the viewport, the scroll listener is set again, replacing
            // the one from the previous pass.
            if (listContainer.getChildAt(0).getHeight() > listContainer.getHeight()) {
                listContainer.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // A scrollY of 0 means the top edge is showing, so the button hides; any other
                    // offset shows it.
                    if (scrollY == 0) {
                        scrollToTopButton.setVisibility(View.GONE);
                    } else {
                        scrollToTopButton.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                scrollToTopButton.setVisibility(View.GONE);
            }
        });

        TextView backButton = (TextView) ViewFinder.findViewByName(this.context, "guide_info_back", detailView);
        BitmapDrawable backDrawable = new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_preview_back"));
        backButton.setBackground(backDrawable);
        backButton.setText(NeoLanguageData.getInstance().getString("Neo_guide_back"));
        backButton.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
        // Back is handled by DelegatingClickListener, which is given this object.
        backButton.setOnClickListener(new DelegatingClickListener(this));

        // These views are kept in fields because bindGuideInfo and updateLikeCollectText write to
        // them later.
        this.titleText = (TextView) ViewFinder.findViewByName(this.context, "guide_info_title", detailView);
        this.authorText = (TextView) ViewFinder.findViewByName(this.context, "guide_info_author", detailView);
        this.timeText = (TextView) ViewFinder.findViewByName(this.context, "guide_info_createTime", detailView);
        this.titleText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
        this.timeText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
        this.authorText.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_3"));

        this.contentLayout = (LinearLayout) ViewFinder.findViewByName(this.context, "guide_info_content", detailView);

        this.reportButton = (ImageView) ViewFinder.findViewByName(this.context, "guide_info_report", detailView);
        BitmapDrawable reportDrawable = new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_tip_off"));
        this.reportButton.setBackground(reportDrawable);
        // Report and collect use separate listener classes, each given this object.
        this.reportButton.setOnClickListener(new ClaimClickListener(this));

        this.likeButton = (TextView) ViewFinder.findViewByName(this.context, "guide_info_like", detailView);
        BitmapDrawable likeDrawable = new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_clear"));
        this.likeButton.setBackground(likeDrawable);
        this.likeButton.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
        this.likeButton.setOnClickListener(new GuideLikeClickListener(this));

        this.collectButton = (TextView) ViewFinder.findViewByName(this.context, "guide_info_collect", detailView);
        BitmapDrawable collectDrawable = new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_textimage"));
        this.collectButton.setBackground(collectDrawable);
        this.collectButton.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
        this.collectButton.setOnClickListener(new ClaimClickListener2(this));

        // Added last, once every child is found and styled, with the MATCH_PARENT params so it
        // fills the container.
        container.addView(detailView, params);
    }

    public void setCallBack(View.OnClickListener listener) {
        this.callBack = listener;
    }

    public final void bindGuideInfo(GuideInfo info) {
        this.guideInfo = info;
        // Without inflateDetail the views are null and only the info is stored; inflateDetail does
        // not fill views, so bindGuideInfo must be called again after it.
        if (this.titleText != null) {
            // Title and each text block pass through sensitiveCheckSync before display.
            this.titleText.setText(NeoSDK.getInstance().sensitiveCheckSync(info.getTitle()));
            this.authorText.setText(info.getAuthor());
            updateLikeCollectText();

            try {
                // createTime is read as seconds and multiplied by 1000 for Date's milliseconds,
                // e.g. "120" becomes 120000 ms; a non-numeric value throws and leaves timeText
                // unchanged. Style 2 is DateFormat.MEDIUM.
                long timestampLong = Long.parseLong(info.getCreateTime());
                Date date = new Date(timestampLong * 1000);
                DateFormat sdf = DateFormat.getDateInstance(2, Locale.getDefault());
                this.timeText.setText(sdf.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String contentStr = info.getContent();
            // Old blocks are removed each time, so rebinding replaces the content instead of
            // appending to it.
            this.contentLayout.removeAllViews();
            if (!TextUtils.isEmpty(contentStr)) {
                // Content is a JSON list of GuideContent; an empty string, or a null list from
                // parsing, leaves the layout empty.
                ArrayList<GuideContent> contentList = GsonHelper.parseList(contentStr, GuideContent.class);
                if (contentList != null) {
                    for (int i = 0; i < contentList.size(); i++) {
                        GuideContent content = contentList.get(i);
                        String text = content.getContent();
                        if (!TextUtils.isEmpty(text)) {
                            // Empty blocks are skipped but still count in i, so only index 0 gets
                            // no top margin; for [empty, text] the text block at index 1 gets a
                            // margin of 8.
                            int marginTop = 0;
                            if (i != 0) {
                                marginTop = 8;
                            }
                            // Only type "IMG" makes an image block; every other type shows as
                            // text, and getType must not be null.
                            if (content.getType().equals("IMG")) {
                                ImageView imageView = new ImageView(this.context);
                                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // The 200 by 100 size and the margin all pass through
                                // ScreenAdapter.scaleSize.
                                imgParams.width = ScreenAdapter.scaleSize(200.0f);
                                imgParams.height = ScreenAdapter.scaleSize(100.0f);
                                imgParams.topMargin = ScreenAdapter.scaleSize(marginTop);
                                imageView.setLayoutParams(imgParams);
                                imageView.setAdjustViewBounds(true);
                                // Prefer the thumbnail when one is present
                                String thumb = content.getThumb();
                                if (!TextUtils.isEmpty(thumb)) {
                                    text = thumb;
                                }

                                Glide.with(this.context).load(text).into(imageView);
                                // Glide loads the thumbnail when present, but the tag keeps the
                                // full content value, and the click listener receives the whole
                                // contentList.
                                imageView.setTag(content.getContent());
                                imageView.setOnClickListener(new ListDialogOpener(this, contentList));
                                this.contentLayout.addView(imageView);
                            } else {
                                TextView textView = new TextView(this.context);
                                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                textParams.topMargin = ScreenAdapter.scaleSize(marginTop);
                                textView.setLayoutParams(textParams);
                                textView.setText(NeoSDK.getInstance().sensitiveCheckSync(text));
                                textView.setTextColor(ResUtil.getColor(this.context, "neo_guide_color_1"));
                                this.contentLayout.addView(textView);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void updateLikeCollectText() {
        // A like or collect flag of 1 picks the "done" string; any other value picks the plain
        // one.
        if (this.guideInfo != null) {
            if (this.guideInfo.getLike() == 1) {
                LocalizedTextUtils.setLocalizedText("Neo_guide_thumbs_done", this.likeButton);
            } else {
                LocalizedTextUtils.setLocalizedText("Neo_guide_thumbs", this.likeButton);
            }

            if (this.guideInfo.getCollect() == 1) {
                LocalizedTextUtils.setLocalizedText("Neo_guide_collection_done", this.collectButton);
            } else {
                LocalizedTextUtils.setLocalizedText("Neo_guide_collection", this.collectButton);
            }
        }
    }

}
