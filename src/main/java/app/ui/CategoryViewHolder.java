/*
 * Holds the views of one category row, looked up by resource name once when the holder is built,
 * so binding code can reuse them without searching again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as a plain View, so any view class with this name works; the other fields are cast,
     * and a view of another type makes the constructor throw.
     */
    public final View drawerLayout;
    public final TextView categoryName;
    public final ImageView categoryImage;
    public final ImageView categoryBottomImage;
    public final ImageView categorySelectImage;

    public CategoryViewHolder(View view) {
        super(view);
        drawerLayout = ViewFinder.findViewByName(view, "cl_drawer");
        categoryName = (TextView) ViewFinder.findViewByName(view, "category_name");
        categoryImage = (ImageView) ViewFinder.findViewByName(view, "category_img");
        categoryBottomImage = (ImageView) ViewFinder.findViewByName(view, "category_bottom_img");
        categorySelectImage = (ImageView) ViewFinder.findViewByName(view, "category_select_img");
    }
}
