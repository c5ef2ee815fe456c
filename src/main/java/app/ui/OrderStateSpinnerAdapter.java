/*
 * Spinner adapter over a list of OrderStateData that shows each entry's status name. The closed
 * spinner uses the ui_item_sp_select layout and the open dropdown uses ui_item_sp_unselect. Both
 * views are inflated fresh on every call, ignoring convertView, and read the name straight from
 * the list passed in.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixsazo.neo_user.data.OrderStateData;
import com.ixsazo.neo_user.ui.NeoBRecActivity;

import java.util.List;

public final class OrderStateSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public final Context context;
    public final List<OrderStateData> statuses;

    public OrderStateSpinnerAdapter(NeoBRecActivity activity, List<OrderStateData> statuses) {
        this.context = activity;
        this.statuses = statuses;
    }

    @Override
    public int getCount() {
        // The list must be non-null. Its current size is the item count, so list changes show once
        // the adapter is notified.
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the row root's own layout params from XML are not
        // applied.
        View customView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "ui_item_sp_unselect"), null);
        TextView tvName = customView.findViewById(ResourceHelper.getViewId(context, "tv_name"));
        tvName.setText(statuses.get(position).getStatusName());
        return customView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is built on each call, so a long list re-inflates every visible row when
        // the spinner redraws.
        View customView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "ui_item_sp_select"), null);
        TextView tvName = customView.findViewById(ResourceHelper.getViewId(context, "tv_name"));
        tvName.setText(statuses.get(position).getStatusName());
        return customView;
    }
}
