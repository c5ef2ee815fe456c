/*
 * RecyclerView row holder for a guide item. It looks up its child views once, by resource name
 * through ViewFinder, and keeps them in final fields. Binding code then reuses them instead of
 * searching the row again each time the holder is bound.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideItemViewHolder extends RecyclerView.ViewHolder{
    public final View rootLayout;
    public final TextView typeOneView;
    public final TextView typeTwoView;
    public final TextView contentOneView;
    public final TextView contentTwoView;
    public final TextView reasonOneView;
    public final TextView reasonTwoView;
    public final TextView asOneView;
    public final TextView asTwoView;
    public final TextView timeTwoView;

    public GuideItemViewHolder(View itemView) {
        super(itemView);

        // The root is kept as a plain View, while every other lookup is cast to TextView. A layout
        // entry of another type therefore fails with a ClassCastException when the holder is
        // created.
        rootLayout = ViewFinder.findViewByName(itemView, "cl_drawer");
        typeOneView = (TextView) ViewFinder.findViewByName(itemView, "guide_item_type_1");
        typeTwoView = (TextView) ViewFinder.findViewByName(itemView, "guide_item_type_2");
        contentOneView  = (TextView) ViewFinder.findViewByName(itemView, "guide_item_content_1");
        contentTwoView = (TextView) ViewFinder.findViewByName(itemView, "guide_item_content_2");
        reasonOneView  = (TextView) ViewFinder.findViewByName(itemView, "guide_item_reason_1");
        reasonTwoView = (TextView) ViewFinder.findViewByName(itemView, "guide_item_reason_2");
        asOneView  = (TextView) ViewFinder.findViewByName(itemView, "guide_item_as_1");
        asTwoView = (TextView) ViewFinder.findViewByName(itemView, "guide_item_as_2");
        timeTwoView = (TextView) ViewFinder.findViewByName(itemView, "guide_item_time_2");
    }
}
