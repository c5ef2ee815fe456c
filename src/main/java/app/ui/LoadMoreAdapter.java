/*
 * Footer for a paged RecyclerView that inflates neo_item_load_more. When loading is idle it shows
 * the localized Neo_UC_NO_DATA text once the end of pagination is reached and clears the text
 * otherwise.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;

public final class LoadMoreAdapter extends TrailingLoadStateAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LoadState loadState) {
        TextView tvNodata = (TextView) ViewUtil.findViewByName(holder.itemView, "tv_nodata");
        // Loading and error states skip this block, so the footer keeps whatever text it last
        // showed.
        if (loadState instanceof LoadState.NotLoading) {
            boolean endOfPaginationReached = loadState.getEndOfPaginationReached();
            //当前没有在加载数据，是否已经显示到全部数据
            if (endOfPaginationReached) {
                // 显示至末尾
                LocalizedTextUtils.setLocalizedText("Neo_UC_NO_DATA", tvNodata);
            } else {
                // 显示普通
                tvNodata.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, @NonNull LoadState loadState) {
        // The footer layout id is looked up by name through ResourceHelper each time a holder is
        // created.
        return new QuickViewHolder(ResourceHelper.getLayoutId(viewGroup.getContext(), "neo_item_load_more"), viewGroup);
    }
}
