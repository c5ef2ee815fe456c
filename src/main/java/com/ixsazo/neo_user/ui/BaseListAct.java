/*
 * Base for paged list screens. onCreate sets the layout, status bar and RecyclerView, and
 * subclasses supply the adapter and implement refresh and loadMore. Pull-to-refresh and reaching
 * the list's end both show the loading dialog and call those methods. Each result is then meant to
 * reach parseData, which hides the loading, fills or extends the list and decides whether more
 * pages remain.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.QuickAdapterHelper;
import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.data.PageData;

import app.ui.LoadMoreAdapter;
import app.ui.ResourceHelper;

public abstract class BaseListAct extends BaseAct {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rv;

    BaseQuickAdapter baseQuickAdapter;
    QuickAdapterHelper quickAdapterHelper;


    public abstract BaseQuickAdapter getAdapter();

    private void initRv() {
        rv = findViewById(ResourceHelper.getViewId(this,"rv"));
        rv.setLayoutManager(new LinearLayoutManager(this));
        // getAdapter is called once here. The wrapped adapter from QuickAdapterHelper is what the
        // RecyclerView actually shows.
        baseQuickAdapter = getAdapter();
        TrailingLoadStateAdapter trailingLoadStateAdapter = new LoadMoreAdapter();
        trailingLoadStateAdapter.setOnLoadMoreListener(new TrailingLoadStateAdapter.OnTrailingListener() {
            @Override
            public void onFailRetry() {

            }

            @Override
            public void onLoad() {
                neoLoading2.showLoading();
                loadMore();

            }
        });
        quickAdapterHelper = new QuickAdapterHelper.Builder(baseQuickAdapter).setTrailingLoadStateAdapter(trailingLoadStateAdapter).build();
        rv.setAdapter(quickAdapterHelper.getAdapter());

        quickAdapterHelper.getAdapter().notifyDataSetChanged();
    }

    private void initRvEmpty() {
        baseQuickAdapter.setEmptyViewLayout(this, ResourceHelper.getLayoutId(this,"neo_uc_error_view"));
        baseQuickAdapter.setEmptyViewEnable(true);
    }

    /**
     * Subclasses overriding this must still set swipeRefreshLayout, since onCreate attaches its
     * listener right after.
     */
    public void initView() {
        swipeRefreshLayout = findViewById(ResourceHelper.getViewId(this,"swipe_refresh_layout"));
        initRv();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this,"neo_act_msg"));
        setStatusBar();
        initView();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                neoLoading2.showLoading();
                refresh();
            }
        });
    }

    public abstract void refresh();

    public abstract void loadMore();

    public void parseData(PageData data) {
        neoLoading2.dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        // A null page or list marks the end of loading and enables the empty view. The dialog and
        // refresh spinner are already cleared above.
        if (data == null || data.getList() == null) {
            quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
            initRvEmpty();
            return;
        }
        // Page 1 or lower replaces the list; later pages are appended.
        if (data.getPage() <= 1) {
            baseQuickAdapter.submitList(data.getList());
        } else {
            baseQuickAdapter.addAll(data.getList());
        }
        if (baseQuickAdapter.getItemCount() == 0) {
            initRvEmpty();
        }
        // Loading ends once the item count reaches the total. With a total of 25 in pages of 10,
        // the third page brings the count to 25, and NotLoading(true) marks the end so no further
        // load is triggered.
        quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(baseQuickAdapter.getItemCount() >= data.getTotal()));
    }

}
