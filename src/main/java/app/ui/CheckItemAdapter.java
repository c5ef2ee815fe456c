/*
 * Binds each list row to the neo_uc_check_item layout and fills two text views from an item cast
 * to LabelProvider. The layout and views are looked up by resource name through ResourceHelper at
 * run time rather than by generated ids.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;

public final class CheckItemAdapter extends BaseQuickAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Object arg3) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        // Any item that is not a LabelProvider fails here with a ClassCastException.
        LabelProvider item = (LabelProvider)arg3;

        TextView title = quickViewHolder.getView(ResourceHelper.getViewId(getContext(),"tv_title"));
        TextView result = quickViewHolder.getView(ResourceHelper.getViewId(getContext(),"tv_result"));
        // getHint fills tv_title and getTitle fills tv_result.
        title.setText(item.getHint());
        result.setText(item.getTitle());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_uc_check_item"), parent);
    }
}
