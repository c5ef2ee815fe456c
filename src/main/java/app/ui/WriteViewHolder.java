/*
 * RecyclerView holder for the write-entry row, which offers a text button and a picture button.
 * The constructor finds the group and both buttons by view name. bind sets localized labels,
 * bitmap backgrounds and a rectangle drawable built from two theme colors. bind also attaches
 * NavClickListener and ListenerClickListener, each holding this holder and so able to reach the
 * PositionCallback given to setListener.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class WriteViewHolder extends RecyclerView.ViewHolder {
    /**
     * Neither the constructor nor bind sets this, so it stays null until setListener is called.
     */
    public PositionCallback listener;
    public final View writeGroup;
    public final TextView textView;
    public final TextView pictureView;

    public WriteViewHolder(View view) {
        super(view);
        this.writeGroup = ViewFinder.findViewByName(view, "guide_write_group");
        this.textView = (TextView) ViewFinder.findViewByName(view, "guide_write_text");
        this.pictureView = (TextView) ViewFinder.findViewByName(view, "guide_write_img");
    }

    /**
     * Each call creates new drawables and new click listeners, replacing any set before. No row
     * data is read, so all bound holders show the same labels and styling.
     */
    public final void bind() {
        TextStyleUtil.setGuideText(this.textView, "Neo_guide_text_text");
        TextStyleUtil.setGuideText(this.pictureView, "Neo_guide_picture");
        this.textView.setBackground(new BitmapDrawable(this.itemView.getContext().getResources(), ResUtil.getBitmap(this.itemView.getContext(), "fenlevo/img/Stratege/icon_strategy_pub_textimage")));
        this.pictureView.setBackground(new BitmapDrawable(this.itemView.getContext().getResources(), ResUtil.getBitmap(this.itemView.getContext(), "fenlevo/img/Stratege/icon_strategy_pub_textimage")));
        this.writeGroup.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.itemView.getContext(), "neo_guide_color_4"), NeoUtils.getColor(this.itemView.getContext(), "neo_guide_color_5"), 2, 10.0f));
        this.textView.setOnClickListener(new NavClickListener(this));
        this.pictureView.setOnClickListener(new ListenerClickListener(this));
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }
}
