/*
 * Wraps an inner adapter so that the RecyclerView shows its items and then one footer TextView.
 * Inner positions are unchanged, since the footer comes after them at position
 * innerAdapter.getItemCount(). A data observer on the inner adapter forwards every change so the
 * list stays in step. Binding, view lifecycle calls and grid spans are routed to either the footer
 * or the inner adapter. LRecyclerView changes the footer text through setFooterHint, and
 * SpacesItemDecoration asks isFooter to leave the footer without a gap.
 */
package com.fenlevo.neosdk.ui.widget.recyclerview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.ui.widget.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Wraps the list's own adapter and adds one footer row after its items. The footer shows the
 * load-more hint that LRecyclerView sets; item clicks go to the OnItemClickListener.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the footer. It shares one number space with the inner adapter's types, and
     * onCreateViewHolder checks it first.
     */
    public static final int TYPE_FOOTER = 10002;

    private final RecyclerView.Adapter innerAdapter;
    private OnItemClickListener onItemClickListener;
    private String footerHint = "";

    /**
     * Inner positions equal outer positions, so range changes are forwarded with the same numbers.
     * A move is sent as a full data change.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /**
     * The wrapper listens to the inner adapter from construction on.
     */
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Text of the footer row, set by LRecyclerView: loading, no more data, or empty.
     */
    public void setFooterHint(String hint) {
        // A null hint becomes empty. Only the footer row is rebound, not the whole list.
        this.footerHint = hint == null ? "" : hint;
        notifyItemChanged(innerAdapter.getItemCount());
    }

    public boolean isFooter(int position) {
        // With an empty inner adapter the footer is position 0.
        return position == innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, even when the inner adapter has no items.
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first, and every other position keeps the inner adapter's own view
        // type.
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is a plain TextView that fills the row's width, and its text is set in
            // onBindViewHolder.
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            ((TextView) holder.itemView).setText(footerHint);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
        bindClick(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isFooter(position)) {
            // Payloads are ignored for the footer, which is always fully rebound with the current
            // hint.
            onBindViewHolder(holder, position);
            return;
        }
        innerAdapter.onBindViewHolder(holder, position, payloads);
        bindClick(holder);
    }

    /**
     * The click listener is set on every bind, so a listener added later takes effect as rows are
     * rebound.
     */
    private void bindClick(RecyclerView.ViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so a row that has moved since binding
                // reports where it is now. A row that is being removed is ignored.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && !isFooter(position)) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set on the RecyclerView when this adapter is attached
        // gets the span lookup.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            // the footer takes the whole row
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with 3 columns the footer takes 3 spans, and every inner item takes
                    // 1.
                    return isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The inner adapter never made the footer holder, so it does not receive this holder's
        // lifecycle calls.
        if (holder.getItemViewType() != TYPE_FOOTER) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}
