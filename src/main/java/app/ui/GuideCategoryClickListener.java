/*
 * Handles a tap on a category row by moving the adapter's single selection to that row and telling
 * any registered listener which category was picked.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideCategory;

public final class GuideCategoryClickListener implements View.OnClickListener {
    public final GuideCategoryAdapter adapter;
    public final CategoryViewHolder holder;
    public final GuideCategory category;

    public GuideCategoryClickListener(GuideCategoryAdapter adapter, CategoryViewHolder holder, GuideCategory category) {
        this.adapter = adapter;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getAdapterPosition();
        // Tapping the row that is already selected does nothing, so the listener fires only when
        // the selection changes. Both the old and the new positions are refreshed, so the former
        // row redraws without its selected look.
        if (position != this.adapter.selectIndex) {
            this.adapter.notifyItemChanged(this.adapter.selectIndex);
            this.adapter.selectIndex = position;
            this.adapter.notifyItemChanged(position);
            if (this.adapter.itemClickListener != null) {
                this.adapter.itemClickListener.onResult(this.holder.getBindingAdapterPosition(), this.category);
            }
        }
    }
}
