/*
 * Fills the guide preview dialog each time it is shown. It sets a month-day stamp and the current
 * role name as the author, then rebuilds the content area from the dialog's list of guide blocks.
 * HEADER blocks set the title, TEXT blocks become text views, and IMG blocks become fixed-size
 * image views that Glide loads. The content layout is cleared first, so showing the dialog again
 * rebuilds it instead of adding duplicates.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class GuideDialogShowListener implements DialogInterface.OnShowListener {
    public final GuidePreviewDialog owner;

    public GuideDialogShowListener(GuidePreviewDialog guidePreviewDialog) {
        this.owner = guidePreviewDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        GuidePreviewDialog guidePreviewDialog = this.owner;
        try {
            // The stamp uses the device clock and the default locale, so 5 March shows as "03-05".
            // Any failure here leaves the stamp blank.
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            TextView textView = guidePreviewDialog.createTimeView;
            StringBuilder sb = new StringBuilder();
            sb.append(sdf.format(curDate));
            textView.setText(sb.toString());
        } catch (Exception e) {
            guidePreviewDialog.createTimeView.setText("");
        }
        guidePreviewDialog.contentLayout.removeAllViews();
        guidePreviewDialog.authorView.setText(NeoManager.getInstance().getGameData().getRoleName());
        if (guidePreviewDialog.guides != null && guidePreviewDialog.guides.size() > 0) {
            // margin is 0 for index 0 and 8 for every later index, and ScreenAdapter scales it. It
            // counts blocks of every type, so for [HEADER, TEXT] the text view, which is the first
            // visible block, still gets the margin of 8.
            int margin = 0;
            for (int i = 0; i < guidePreviewDialog.guides.size(); i++) {
                if (i != 0) {
                    margin = 8;
                }
                GuideContent guideContent = guidePreviewDialog.guides.get(i);
                // Each HEADER overwrites the title, so the last one wins. Types other than HEADER,
                // TEXT and IMG are skipped.
                if (guideContent.getType().equals("HEADER")) {
                    guidePreviewDialog.titleView.setText(guideContent.getContent());
                } else if (guideContent.getType().equals("TEXT")) {
                    // A TEXT block with empty content adds no view.
                    if (!TextUtils.isEmpty(guideContent.getContent())) {
                        TextView textView2 = new TextView(guidePreviewDialog.context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = ScreenAdapter.scaleSize((float) margin);
                        textView2.setLayoutParams(layoutParams);
                        textView2.setText(guideContent.getContent());
                        textView2.setTextColor(ResUtil.getColor(guidePreviewDialog.context, "neo_guide_color_1"));
                        guidePreviewDialog.contentLayout.addView(textView2);
                    }
                } else if (guideContent.getType().equals("IMG") && !TextUtils.isEmpty(guideContent.getContent())) {
                    ImageView imageView = new ImageView(guidePreviewDialog.context);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Images get a fixed box of 200 by 100 before scaling, and the top margin
                    // follows the same first-block rule as text.
                    layoutParams2.width = ScreenAdapter.scaleSize(200.0f);
                    layoutParams2.height = ScreenAdapter.scaleSize(100.0f);
                    layoutParams2.topMargin = ScreenAdapter.scaleSize((float) margin);
                    imageView.setLayoutParams(layoutParams2);
                    imageView.setAdjustViewBounds(true);
                    // Content starting with "https:" or "http:" is loaded as a URL. Anything else
                    // is read as a path to a file on the device.
                    if (guideContent.getContent().startsWith("https:") || guideContent.getContent().startsWith("http:")) {
                        Glide.with(guidePreviewDialog.context).load(guideContent.getContent()).into(imageView);
                    } else {
                        Glide.with(guidePreviewDialog.context).load(new File(guideContent.getContent())).into(imageView);
                    }
                    guidePreviewDialog.contentLayout.addView(imageView);
                }
            }
        }
    }
}
