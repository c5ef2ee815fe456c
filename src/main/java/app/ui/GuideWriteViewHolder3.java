/*
 * Holds one editable item of a written guide: an image preview plus delete, move-up and move-down
 * buttons. The constructor looks up views by resource name and loads the button icons from asset
 * paths. It attaches one click listener per button, each given this holder. bind refreshes the
 * holder for a recycled row, and getTag returns the content string stored by the last bind.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.io.File;

public final class GuideWriteViewHolder3 extends BaseViewHolder {
    /**
     * Null until the first bind. getTag returns it.
     */
    public String content;
    public final View groupView;
    public final ImageView contentImage;
    public final ImageView deleteButton;
    public final ImageView moveUpButton;
    public final ImageView moveDownButton;
    public PositionCallback listener;
    /**
     * Overwritten on every bind, because a recycled holder moves between rows.
     */
    public int position;

    public GuideWriteViewHolder3(View view) {
        super(view);
        this.groupView = ViewUtil.findViewByName(view, "guide_write_group");
        this.contentImage = (ImageView) ViewUtil.findViewByName(view, "guide_write_iv");
        this.deleteButton = (ImageView) ViewUtil.findViewByName(view, "guide_write_delete");
        this.moveUpButton = (ImageView) ViewUtil.findViewByName(view, "guide_write_to_up");
        this.moveDownButton = (ImageView) ViewUtil.findViewByName(view, "guide_write_to_down");

        this.deleteButton.setImageBitmap(ResourceHelper.loadBitmap(view.getContext(), "fenlevo/img/Stratege/icon_strategy_write_delete"));
        this.moveUpButton.setImageBitmap(ResourceHelper.loadBitmap(view.getContext(), "fenlevo/img/Stratege/icon_strategy_write_up"));
        this.moveDownButton.setImageBitmap(ResourceHelper.loadBitmap(view.getContext(), "fenlevo/img/Stratege/icon_strategy_write_down"));

        this.deleteButton.setOnClickListener(new ActionClickListener3(this));
        this.moveUpButton.setOnClickListener(new ActionClickListener4(this));
        this.moveDownButton.setOnClickListener(new HostClickListener(this));
    }

    public final void bind(GuideContent guideContent, boolean z, int position) {
        this.position = position;
        this.groupView.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.itemView.getContext(), "neo_guide_color_4"),
                NeoUtils.getColor(this.itemView.getContext(), "neo_guide_color_5"),
                2, 10.0f));

        // Empty or null content clears any pending Glide load and the old drawable. Without this,
        // a recycled row would keep showing the previous item's image.
        if (TextUtils.isEmpty(guideContent.getContent())) {
            this.contentImage.setBackground(null);
            Glide.with(this.contentImage.getContext()).clear(this.contentImage);
            this.contentImage.setImageDrawable(null);
        } else {
            String content = guideContent.getContent();
            // Remote URLs load the thumbnail when one exists and otherwise fall back to the full
            // URL; an empty or null thumb loads content itself. Content without an http or https
            // prefix is treated as a local file path.
            if (content.startsWith("https:") || content.startsWith("http:")) {
                String thumb = guideContent.getThumb();
                if (TextUtils.isEmpty(thumb)) {
                    thumb = content;
                }
                Glide.with(this.contentImage.getContext()).load(thumb).into(this.contentImage);
            } else {
                Glide.with(this.contentImage.getContext()).load(new File(content)).into(this.contentImage);
            }
        }

        // z switches between edit mode, where all three action buttons show, and read-only mode,
        // where they are GONE and take no layout space.
        if (z) {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.moveUpButton.setVisibility(View.VISIBLE);
            this.moveDownButton.setVisibility(View.VISIBLE);
        } else {
            this.deleteButton.setVisibility(View.GONE);
            this.moveUpButton.setVisibility(View.GONE);
            this.moveDownButton.setVisibility(View.GONE);
        }
        this.content = guideContent.getContent();
    }

    @Override
    public final String getTag() {
        return this.content;
    }

    public void setListener(PositionCallback positionCallback) {
        this.listener = positionCallback;
    }
}
