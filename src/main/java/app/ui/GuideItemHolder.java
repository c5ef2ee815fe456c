/*
 * RecyclerView holder that keeps a guide row's root, icon and title views for an adapter to bind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a guide list item.
 */
public final class GuideItemHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final ImageView iconView;
    public final TextView titleView;

    public GuideItemHolder(LinearLayout root, ImageView iconView, TextView titleView) {
        // The root layout becomes the holder's item view and is also stored as rootView.
        super(root);
        this.rootView = root;
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
