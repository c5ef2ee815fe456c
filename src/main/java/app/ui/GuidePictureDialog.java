/*
 * Shows a non-cancelable dialog that pages through a guide's images. The constructor keeps the
 * content of each IMG entry, in list order. onCreate inflates a layout looked up by name, sets the
 * back icon to dismiss through DismissClickListener10, colors the title and gives the image list
 * to an ImagePreviewAdapter in a ViewPager2. Page changes go to PageCounterCallback and showing
 * goes to DialogShowListener5. The public titleView and contentView fields stay null until
 * onCreate runs.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.ArrayList;
import java.util.List;

public final class GuidePictureDialog extends Dialog {
    public final ArrayList imageUrls;
    public final Context context;
    public TextView titleView;
    public View contentView;

    public GuidePictureDialog(Context context, List contentList) {
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
        this.imageUrls = new ArrayList();

        // Non-image entries are skipped, so pager page i shows the i-th image, not the i-th
        // content entry.
        for (int i = 0; i < contentList.size(); i++) {
            if (((GuideContent) contentList.get(i)).getType().equals("IMG")) {
                imageUrls.add(((GuideContent) contentList.get(i)).getContent());
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The dialog can't be cancelled with back or an outside touch, so the close icon is the
        // way out.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 2048 and 2 are View.SYSTEM_UI_FLAG_IMMERSIVE and SYSTEM_UI_FLAG_HIDE_NAVIGATION, which
        // hide the navigation bar in immersive mode.
        layoutParams.systemUiVisibility = 2048 | 2;
        window.setAttributes(layoutParams);
        this.contentView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId(this.getContext(), "neo_guide_picture_dialog"), null);
        this.setContentView(this.contentView);

        // findViewByName
        View view1 = this.contentView;
        // Views are found by resource name at runtime, so a missing name in the layout gives null
        // and the next call fails.
        ImageView pictureCloseIV = (ImageView) ViewFinder.findViewByName(context, "picture_close", view1);

        pictureCloseIV.setImageDrawable(ResourceHelper.loadDrawable(context, "fenlevo/img/icon_common_back_white"));
        pictureCloseIV.setOnClickListener(new DismissClickListener10(this));

        view1 = this.contentView;
        this.titleView = (TextView) ViewFinder.findViewByName(context, "picture_tv", view1);

        this.titleView.setTextColor(NeoUtils.getColor(context, "neo_guide_color_1"));

        view1 = this.contentView;
        ViewPager2 pictureVP = (ViewPager2) ViewFinder.findViewByName(context, "picture_view_pager", view1);

        pictureVP.setAdapter(new ImagePreviewAdapter(context, imageUrls));
        pictureVP.registerOnPageChangeCallback(new PageCounterCallback(this));

        // The show listener is attached last, after every view it may reach has been set up.
        this.setOnShowListener(new DialogShowListener5(this));
    }

    @Override
    public void show() {
        super.show();

    }
}
