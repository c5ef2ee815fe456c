/*
 * Holds the views of one category row. It finds the drawer layout, name text and icon image by
 * name in the item view, and a cast throws if a found view has another type.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder2 extends RecyclerView.ViewHolder {
    public final View drawerLayout;
    public final ImageView iconView;
    public final TextView nameText;

    public CategoryViewHolder2(View itemView) {
        super(itemView);
        drawerLayout = ViewFinder.findViewByName(itemView, "cl_drawer");
        nameText = (TextView) ViewFinder.findViewByName(itemView, "category_name");
        iconView = (ImageView) ViewFinder.findViewByName(itemView, "category_img");
    }
}
