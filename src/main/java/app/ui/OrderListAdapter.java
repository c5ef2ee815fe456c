/*
 * Renders order rows for a quick-adapter list and leaves the icon, title and value to subclasses
 * through three abstract bind methods. Each bind looks up views by resource name and formats the
 * date when it parses as a number. It then fills a nested vertical list with the order's
 * sub-items, which is shown only when the row's position is in expandedPositions.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.OrderData;

import java.util.HashSet;

public abstract class OrderListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

    /**
     * Raw set of expanded row positions. The bind looks them up with an autoboxed Integer, so
     * stored entries must be Integers to match.
     */
    public HashSet expandedPositions = new HashSet();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder viewHolder = ((QuickViewHolder) holder);
        OrderData orderData = (OrderData) item;
        TextView tvTitle = (TextView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_order_title"));
        TextView tvTime = (TextView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_order_time"));
        TextView tvValue = (TextView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_order_value"));
        ImageView ivArrow = (ImageView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "iv_arrow"));
        ImageView ivNeob = (ImageView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "iv_neob"));

        // The same down-arrow image is set on every bind, expanded or not.
        ivArrow.setImageBitmap(ResourceHelper.loadBitmap( getContext(), "fenlevo/img/jt-bottom"));

        bindNeobIcon(ivNeob, orderData);
        bindTitle(tvTitle, orderData);
        Context context = getContext();
        String date = orderData.getDate();
        // Numeric strings go to DateFormatter.formatDateTime. Non-numeric text, or any exception
        // while formatting, leaves the raw string, so "abc" is shown as is.
        try {
            date = DateFormatter.formatDateTime(context, Long.parseLong(date));
        } catch (Exception e) {
            // keep the raw value when it is not a timestamp
        }
        tvTime.setText(date);
        bindValue(tvValue, orderData);

        RecyclerView rvList = (RecyclerView) viewHolder.getView(ResourceHelper.getViewId(getContext(), "rv_list"));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new layout manager and sub-adapter are created on every bind, so a recycled row never
        // keeps another order's sub-items.
        BaseQuickAdapter subAdapter = new OrderAdapter();
        subAdapter.addAll(orderData.getSubData());
        rvList.setAdapter(subAdapter);

        // Both branches set visibility because rows are recycled; without the else, an expanded
        // row reused at a collapsed position would stay open.
        if (expandedPositions.contains(position)) {
            rvList.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_item_order"), parent);
    }

    public abstract void bindNeobIcon(ImageView imageView, OrderData orderData);

    public abstract void bindTitle(TextView tvTitle, OrderData orderData);

    public abstract void bindValue(TextView tvValue, OrderData orderData);
}
