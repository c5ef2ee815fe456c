/*
 * Holds the child views of one guide list item for a RecyclerView. Each view is looked up once by
 * its resource name when the holder is built, so binding code reads the fields instead of
 * searching the tree.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Nine view references, all final and set only in the constructor.
 */
public final class GuideItemViewHolder2 extends RecyclerView.ViewHolder {
    public final View drawerView;
    public final TextView typeView;
    public final TextView titleView;
    public final ImageView imageView;
    public final ImageView collectIcon;
    public final ImageView likeIcon;
    public final TextView authorView;
    public final ImageView deleteIcon;
    public final View spaceView;

    /**
     * Each lookup goes through ViewFinder by name. A cast fails with ClassCastException if the
     * inflated layout has a different widget type under that name.
     */
    public GuideItemViewHolder2(View view) {
        super(view);
        // drawerView and spaceView are kept as plain Views because no type-specific calls are made
        // on them here.
        this.drawerView = ViewFinder.findViewByName(view, "cl_drawer");
        this.typeView = (TextView) ViewFinder.findViewByName(view, "guide_item_type");
        this.titleView = (TextView) ViewFinder.findViewByName(view, "guide_item_title");
        this.imageView = (ImageView) ViewFinder.findViewByName(view, "guide_item_img");
        this.collectIcon = (ImageView) ViewFinder.findViewByName(view, "guide_item_collect_icon");
        this.likeIcon = (ImageView) ViewFinder.findViewByName(view, "guide_item_like_icon");
        this.authorView = (TextView) ViewFinder.findViewByName(view, "guide_item_author");
        this.deleteIcon = (ImageView) ViewFinder.findViewByName(view, "guide_item_delete");
        this.spaceView = ViewFinder.findViewByName(view, "guide_item_space");
    }
}
