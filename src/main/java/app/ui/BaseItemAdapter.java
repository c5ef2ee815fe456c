/*
 * Abstract RecyclerView adapter over a raw ArrayList that stays null until the first addItems
 * call. Subclasses give the item layout id, build the view holder and bind each entity, while the
 * base inflates the layout, attaches a click listener and feeds items by position. addItems and
 * clearItems change the list without notifying the RecyclerView, so callers call a notify method
 * themselves.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共ItemAdapter
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList items;
    public ResultCallback itemClickListener;

    public BaseItemAdapter(Context context){
        this.context = context;
    }

    public void addOnItemClickListener(ResultCallback itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    final public void addItems(List subList){
        if(this.items==null){
            this.items = new ArrayList();
        }
        // Copies the references from subList, in order, after any existing items; a null subList
        // throws.
        this.items.addAll(subList);
    }

    final public int getItemCount() {
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    final public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // items is not null here because RecyclerView binds only positions below getItemCount,
        // which returns 0 while items is null.
        bindItem(holder, position, items.get(position));
    }

    final public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        // One layout serves every view type; attachToRoot is false so RecyclerView adds the view
        // itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        final RecyclerView.ViewHolder holder = createViewHolder(itemView);
        // The listener is attached once per created holder, not on each bind, and is given the
        // holder rather than a position.
        bindClickListener(holder, itemView);
        return holder;
    }

    final public void clearItems(){
        if(this.items!=null){
            this.items.clear();
        }
    }

    final public Object getItem(int position) {
        // A position at or past the end gives null, as does a missing list.
        if(items != null && items.size() > position) return items.get(position);
        return null;
    }

    public abstract int getItemLayoutId();

    public abstract RecyclerView.ViewHolder createViewHolder(View view);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, Object entity);

    public void bindClickListener(RecyclerView.ViewHolder holder, View itemView) {
        itemView.setOnClickListener(new ItemClickListener2(this, holder));
    }

}
