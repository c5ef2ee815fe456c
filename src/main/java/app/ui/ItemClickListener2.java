/*
 * Passes a RecyclerView row's current position and its item from adapter.items to the adapter's
 * itemClickListener, if one is set.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项点击监听类
 */
public final class ItemClickListener2 implements View.OnClickListener {
    // 所属适配器引用
    public final BaseItemAdapter adapter;
    // 持有ViewHolder引用
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener2(BaseItemAdapter adapter, RecyclerView.ViewHolder holder) {
        // 持有适配器引用
        this.adapter = adapter;
        // 持有ViewHolder引用
        this.holder = holder;
    }

    // 执行列表项点击回调
    @Override
    public final void onClick(View v) {
        // 检查点击监听器和有效位置
        if (adapter.itemClickListener == null || holder.getBindingAdapterPosition() == -1) {return;}
        // 获取点击项并执行回调
        ResultCallback listener = adapter.itemClickListener;
        // The position is read at click time, so a row moved after binding maps to its current
        // item. The -1 check above keeps items.get from receiving -1.
        Object item = adapter.items.get(holder.getBindingAdapterPosition());
        // 执行点击结果回调
        listener.onResult(holder.getBindingAdapterPosition(), item);
    }
}
