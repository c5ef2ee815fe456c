/*
 * Holds the views of one guide list row. Each view is looked up by resource name once, when the
 * holder is created, so binding code reuses the found views instead of searching again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item ViewHolder
 */
public final class GuideItemHolder2 extends RecyclerView.ViewHolder {

    /**
     * drawerView and spaceView are kept as plain View with no cast.
     */
    public final View drawerView;
    public final TextView typeText;
    public final TextView titleText;
    public final ImageView imageView;
    public final ImageView hostIcon;
    public final ImageView authorIcon;
    public final ImageView likeIcon;
    public final ImageView collectIcon;
    public final TextView authorText;
    public final TextView collectText;
    public final TextView likeText;
    public final View spaceView;

    /**
     * Each lookup goes through ViewFinder.findViewByName with the row layout's view name. The
     * casts require that the named view really be a TextView or ImageView; a view of another type
     * makes construction throw a ClassCastException rather than a later bind.
     */
    public GuideItemHolder2(View itemView) {
        super(itemView);
        drawerView = ViewFinder.findViewByName(itemView, "cl_drawer");
        typeText = (TextView) ViewFinder.findViewByName(itemView, "guide_item_type");
        titleText = (TextView) ViewFinder.findViewByName(itemView, "guide_item_title");
        imageView = (ImageView) ViewFinder.findViewByName(itemView, "guide_item_img");
        hostIcon = (ImageView) ViewFinder.findViewByName(itemView, "guide_item_host");
        authorIcon = (ImageView) ViewFinder.findViewByName(itemView, "guide_item_author_icon");
        collectIcon = (ImageView) ViewFinder.findViewByName(itemView, "guide_item_collect_icon");
        likeIcon = (ImageView) ViewFinder.findViewByName(itemView, "guide_item_like_icon");
        authorText = (TextView) ViewFinder.findViewByName(itemView, "guide_item_author");
        collectText = (TextView) ViewFinder.findViewByName(itemView, "guide_item_collect");
        likeText = (TextView) ViewFinder.findViewByName(itemView, "guide_item_like");
        spaceView = ViewFinder.findViewByName(itemView, "guide_item_space");
    }

}
