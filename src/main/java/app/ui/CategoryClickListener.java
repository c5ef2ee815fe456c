/*
 * Handles a tap on a guide category row: it moves the adapter's single selection to this row,
 * refreshes the old and new rows, and passes the row position and its category to the adapter's
 * itemClickListener.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideCategory;

public final class CategoryClickListener implements View.OnClickListener {
    public final GuideCategoryAdapter2 adapter;
    public final GuideCategory category;
    public final CategoryViewHolder2 holder;

    public CategoryClickListener(GuideCategoryAdapter2 adapter, CategoryViewHolder2 holder, GuideCategory category) {
        this.adapter = adapter;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        int pos = holder.getAdapterPosition();
        // A tap on the row that is already selected does nothing, so the listener fires only when
        // the selection changes.
        if (pos != this.adapter.selectedPosition) {
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            this.adapter.selectedPosition = pos;
            this.adapter.notifyItemChanged(pos);
            ResultCallback callback = this.adapter.itemClickListener;
            if (callback != null) {
                callback.onResult(this.holder.getBindingAdapterPosition(), this.category);
            }
        }
    }
}
