/*
 * Renders order detail rows as key/value pairs with an optional copy icon, using BaseQuickAdapter
 * with QuickViewHolder. Every view is looked up by resource name on each bind rather than cached
 * in the holder.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.OrderData;
import com.fenlevo.neosdk.base.ResUtil;

public final class OrderAdapter extends BaseQuickAdapter<OrderData.SubDataDTO, QuickViewHolder> {
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void onBindViewHolder(QuickViewHolder holder, int position, OrderData.SubDataDTO subDataDTO) {
        OrderData.SubDataDTO item = subDataDTO;
        TextView keyTextView = (TextView) holder.getView(ResUtil.getInstance(getContext()).getViewId("tv_key"));
        TextView valueTextView = (TextView) holder.getView(ResUtil.getInstance(getContext()).getViewId("tv_value"));
        ImageView copyImageView = (ImageView) holder.getView(ResUtil.getInstance(getContext()).getViewId("iv_copy"));
        // The icon bitmap and its click listener are reset on every bind, so a recycled row never
        // keeps the previous item's. Only visibility follows isCopy, so the listener is attached
        // even when the icon is hidden.
        copyImageView.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/neo_copy"));
        if (item.isCopy()) {
            copyImageView.setVisibility(View.VISIBLE);
        } else {
            copyImageView.setVisibility(View.GONE);
        }
        copyImageView.setOnClickListener(new CopyClickListener(this, item));
        keyTextView.setText(item.getKey());
        valueTextView.setText(item.getValue());
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every viewType gets the same row layout.
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_item_order_neob"), parent);
    }
}
