/*
 * RecyclerView holder that looks up the "title" text view and the "iv_img" image view by name
 * once, so rebinding reuses them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView imageView;

    public ItemViewHolder(View view) {
        super(view);
        // A view of another type under either name makes this cast throw ClassCastException.
        this.titleView = (TextView) ViewFinder.findViewByName(view, "title");
        this.imageView = (ImageView) ViewFinder.findViewByName(view, "iv_img");
    }
}
