package app.ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a Banner. With an increase count of 2 the pager gets one extra page at each end, so
 * an infinite loop can wrap; positions are mapped back to the data with DisplayUtil.cycleIndex.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> datas = new ArrayList<>();
    public BannerClickListener listener;
    public int increaseCount = 2;

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            this.datas = datas;
        }
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    /**
     * A click reports the item and its real position to the listener set with setOnBannerListener.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int realPosition = getRealPosition(position);
        final T data = datas.get(realPosition);
        onBindView(holder, data, realPosition, getRealCount());
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.OnBannerClick(data, realPosition));
        }
    }

    @Override
    public int getItemCount() {
        return getRealCount() > 1 ? getRealCount() + increaseCount : getRealCount();
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    public int getRealPosition(int position) {
        return DisplayUtil.cycleIndex(position, getRealCount(), increaseCount == 2);
    }

    /**
     * position is a real (data) position.
     */
    public T getData(int position) {
        return datas.get(position);
    }

    public void setIncreaseCount(int increaseCount) {
        this.increaseCount = increaseCount;
    }

    public void setOnBannerListener(BannerClickListener listener) {
        this.listener = listener;
    }
}
