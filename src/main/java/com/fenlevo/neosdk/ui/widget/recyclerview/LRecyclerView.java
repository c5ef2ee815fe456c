package com.fenlevo.neosdk.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.ui.widget.interfaces.OnLoadMoreListener;
import com.fenlevo.neosdk.ui.widget.interfaces.OnRefreshListener;

/**
 * RecyclerView with pull-down refresh and load-more at the end. Pulling down while the list is at
 * its top, or calling refresh(), calls the OnRefreshListener; scrolling to the footer row of the
 * LRecyclerViewAdapter calls the OnLoadMoreListener. The page owner ends each load with
 * refreshComplete and marks the end of the data with setNoMore.
 */
public class LRecyclerView extends RecyclerView {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapAdapter;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean loadMoreEnabled = true;
    // item count when the running load started, to tell how many items it brought
    private int loadStartCount;

    private String loadingHint = "";
    private String noMoreHint = "";

    private float downY;
    private final int pullDistance;

    public LRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 64dp of pull starts a refresh
        pullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Texts of the footer row while loading and once there is no more data. The third, for a
     * failed load, is not shown: no load here reports a failure.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        this.loadingHint = loading;
        this.noMoreHint = noMore;
    }

    /**
     * Starts a refresh from the top, as a pull-down does.
     */
    public void refresh() {
        if (refreshListener == null) {
            return;
        }
        refreshing = true;
        loadingMore = false;
        noMore = false;
        loadStartCount = 0;
        setFooterHint("");
        scrollToPosition(0);
        refreshListener.onRefresh();
    }

    /**
     * Ends the running refresh or load-more. A load that brought fewer than pageSize items, or a
     * list holding total items, has no more to load.
     */
    public void refreshComplete(int pageSize, int total, boolean loadMoreEnabled) {
        this.refreshing = false;
        this.loadingMore = false;
        this.loadMoreEnabled = loadMoreEnabled;
        int count = itemCount();
        setNoMore(count - loadStartCount < pageSize || count >= total);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        this.loadingMore = false;
        setFooterHint(noMore ? noMoreHint : "");
    }

    private int itemCount() {
        if (wrapAdapter != null) {
            return wrapAdapter.getInnerAdapter().getItemCount();
        }
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    private void setFooterHint(String hint) {
        if (wrapAdapter != null) {
            wrapAdapter.setFooterHint(hint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // a pull down at the top of the list
            if (!refreshing && ev.getY() - downY > pullDistance && !canScrollVertically(-1)) {
                refresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled
                || refreshing || loadingMore || noMore) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && itemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingMore = true;
            loadStartCount = itemCount();
            setFooterHint(loadingHint);
            loadMoreListener.onLoadMore();
        }
    }
}
