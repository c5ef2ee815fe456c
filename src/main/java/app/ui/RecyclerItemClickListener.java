/*
 * Click handler for one RecyclerView row; it looks up the row's current item in the adapter's
 * items and passes the position and item to the adapter's listener.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener
implements View.OnClickListener {
    public final RecyclerAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public RecyclerItemClickListener(RecyclerAdapter recyclerAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = recyclerAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // A position of -1 means the holder is not bound to an adapter position, for example
        // during removal; such clicks, and clicks with no listener set, are dropped.
        if (this.adapter.listener != null && this.holder.getBindingAdapterPosition() != -1) {
            ItemClickListener itemClickListener = this.adapter.listener;
            Object item = this.adapter.items.get(this.holder.getBindingAdapterPosition());
            itemClickListener.onItemClick(this.holder.getBindingAdapterPosition(), item);
        }
    }
}
