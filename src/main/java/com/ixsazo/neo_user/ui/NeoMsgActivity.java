package com.ixsazo.neo_user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.QuickAdapterHelper;
import com.chad.library.adapter.base.loadState.LoadState;
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;
import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.viewmodel.ThreadCheckAltCallback;
import com.ixsazo.neo_user.viewmodel.MessageViewModel;
import com.ixsazo.neo_user.viewmodel.ThreadCheckCallback;
import com.fenlevo.neosdk.util.RouterUtil;

import app.ui.LoadMoreAdapter;
import app.ui.MessageApi;
import app.ui.MsgAdapter;
import app.ui.MsgDialog;
import app.ui.RedDotManager;
import app.ui.ResourceHelper;
import app.ui.SingletonHolder3;

/**
 * Message list screen: pages messages from MessageViewModel into MsgAdapter, lets the user check,
 * read and delete them, and opens each one in a MsgDialog.
 */
public class NeoMsgActivity extends BaseAct {

    QuickAdapterHelper quickAdapterHelper;
    MsgAdapter msgAdapter;
    MessageViewModel viewModel;
    RecyclerView rv;
    ImageView iv_msg_delete;
    ImageView iv_msg_clear;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView iv_select_all;
    MsgDialog msgDialog;

    private void initRv() {
        rv = findViewById(ResourceHelper.getViewId(this,"rv"));
        rv.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgAdapter();

        // Checked state is kept in msgAdapter.checkedIds by message id, not by position, so
        // tapping the check icon again removes the same id.
        msgAdapter.addOnItemChildClickListener(ResourceHelper.getViewId(this,"iv_check"),  (adapter, view, position) -> {
                MsgData msgData = (MsgData) msgAdapter.getItem(position);
                String id = msgData.getId();
                // toggle the checked state of this message
                if (msgAdapter.checkedIds.contains(id)) {
                    msgAdapter.checkedIds.remove(id);
                } else {
                    msgAdapter.checkedIds.add(id);
                }
                // Only this row is redrawn so its check icon matches the new state.
                msgAdapter.notifyItemChanged(position);
        });
        msgAdapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener<MsgData>() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter<MsgData, ?> adapter, @NonNull View view, int position) {
                MsgData item = (MsgData) msgAdapter.getItem(position);
                // Only unread items send a read request and lower the badge, so reopening a
                // message never counts it twice.
                if(!item.isRead()) {
                    // MessageApi.instance is created lazily at each place it is used, so every
                    // caller repeats this check.
                    if (MessageApi.instance == null) {
                        MessageApi.instance = new MessageApi();
                    }
                    MessageApi.instance.updateMessageList(viewModel.context, item.getId(), 1, new ThreadCheckCallback());
                    // The item is marked read locally at once, without waiting for
                    // ThreadCheckCallback, so the row updates immediately.
                    item.setIs_reade("1");
                    msgAdapter.notifyItemChanged(position);
                    // The count never goes below zero; when it reaches zero, both the "message"
                    // and "messageList" entries are cleared together.
                    if(RedDotManager.redDotCount > 0) RedDotManager.redDotCount--;
                    if(RedDotManager.redDotCount == 0) {
                        RedDotManager.redDotMap.put("message", 0);
                        RedDotManager.redDotMap.put("messageList", 0);
                    }
                }
                showMsg(item);
            }
        });
        TrailingLoadStateAdapter loadStateAdapter = new LoadMoreAdapter();
        loadStateAdapter.setOnLoadMoreListener(new TrailingLoadStateAdapter.OnTrailingListener() {
            @Override
            public void onLoad() {
                // Load-more passes false; the first load, pull-to-refresh and MSG_REFRESH pass
                // true.
                viewModel.refresh(false);
            }

            @Override
            public void onFailRetry() {

            }
        });
        // The RecyclerView must get the helper's combined adapter rather than msgAdapter, or the
        // trailing load-more footer is never shown.
        quickAdapterHelper= new QuickAdapterHelper.Builder(msgAdapter).setTrailingLoadStateAdapter(loadStateAdapter).build();
        rv.setAdapter(quickAdapterHelper.getAdapter());
        quickAdapterHelper.getAdapter().notifyDataSetChanged();
    }
    /**
     * The empty view is enabled only after a load comes back with nothing, so it does not appear
     * before the first page arrives.
     */
    private void initRvEmpty() {
        msgAdapter.setEmptyViewLayout(this, ResourceHelper.getLayoutId(this,"neo_uc_error_view"));
        msgAdapter.setEmptyViewEnable(true);
    }
    private void initView() {
        iv_msg_delete = findViewById(ResourceHelper.getViewId(this,"iv_msg_delete"));
        iv_msg_clear = findViewById(ResourceHelper.getViewId(this,"iv_msg_clear"));

        initRv();

        // initRv must run first because onChanged uses msgAdapter and quickAdapterHelper;
        // onChanged also uses swipeRefreshLayout, which onCreate assigns only after initView
        // returns.
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // viewModel.context is the context passed to every MessageApi call on this screen.
        viewModel.context = this;
        viewModel.messagesLiveData.observe(this, new Observer<PageData<MsgData>>() {
            @Override
            public void onChanged(PageData<MsgData> pageData) {
                swipeRefreshLayout.setRefreshing(false);
                neoLoading2.hide();
                if(pageData!=null && pageData.getList() != null) {
                    // Page 1 or lower replaces the whole list; later pages are appended.
                    if(pageData.getPage() <= 1) {
                        msgAdapter.submitList(pageData.getList());
                    } else {
                        msgAdapter.addAll(pageData.getList());
                    }
                    if(pageData.getList().size() == 0) {
                        initRvEmpty();
                    }
                    // Paging ends once the shown count reaches the total, e.g. 20 items with total
                    // 20 stops load-more, while 20 of 45 keeps it on.
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(msgAdapter.getItemCount() >= pageData.getTotal()));
                } else {
                    if(pageData.getPage() <= 1) {
                        msgAdapter.submitList(pageData.getList());
                    }
                    // A missing list ends paging and shows the empty view.
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
                    initRvEmpty();
                }

                if(msgAdapter!=null) msgAdapter.notifyDataSetChanged();
            }
        });


        neoLoading2.show();
        viewModel.refresh(true);

        iv_msg_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neoLoading2.show();
                if (MessageApi.instance == null) {
                    MessageApi.instance = new MessageApi();
                }
                MessageApi.instance.deleteMessage(viewModel.context, "", 3, new ThreadCheckAltCallback());
                if(msgAdapter!=null) msgAdapter.notifyDataSetChanged();
            }
        });
        iv_msg_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                neoLoading2.show();
                if (MessageApi.instance == null) {
                    MessageApi.instance = new MessageApi();
                }
                MessageApi.instance.updateMessageList(viewModel.context, "", 3, new ThreadCheckCallback());
                // Everything is marked read locally: the badge count and both map entries go to
                // zero without waiting for the callback.
                RedDotManager.redDotCount = 0;
                RedDotManager.redDotMap.put("message", 0);
                RedDotManager.redDotMap.put("messageList", 0);
                if(msgAdapter!=null) msgAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Only one message dialog is kept: any earlier one is dismissed before the field is replaced.
     */
    private void showMsg(MsgData msgData){
        if(msgDialog!=null){
            msgDialog.dismiss();
        }
        msgDialog = new MsgDialog(this, msgData);
        // 定义取消、确认按钮的点击动作
        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
            }
        };
        View.OnClickListener confirmClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm navigates only when the message has a deep link URL; the dialog closes
                // either way.
                if (!TextUtils.isEmpty(msgData.getDeep_link_url())) {
                    RouterUtil.loadUrl(NeoMsgActivity.this, msgData.getDeep_link_url());
                }
                msgDialog.dismiss();
            }
        };
        // 设置按钮的点击动作
        msgDialog.cancelButton.setOnClickListener(cancelClick);
        msgDialog.okButton.setOnClickListener(confirmClick);
        msgDialog.setDelImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(msgData!=null) {
                    if (MessageApi.instance == null) {
                        MessageApi.instance = new MessageApi();
                    }
                    // The item is removed from the list right after the request is sent, without
                    // waiting for ThreadCheckAltCallback.
                    MessageApi.instance.deleteMessage(viewModel.context, msgData.getId(), 1, new ThreadCheckAltCallback());
                    if (msgAdapter != null) {
                        msgAdapter.remove(msgData);
                        msgAdapter.notifyDataSetChanged();
                    }
                }
                msgDialog.dismiss();
            }
        });
        String deepLinkName = msgData.getDeep_link_name();
        // Without a deep link name the OK button is hidden, leaving cancel and delete.
        if (!TextUtils.isEmpty(deepLinkName)) {
            msgDialog.okButton.setText(deepLinkName);
        } else {
            msgDialog.okButton.setVisibility(View.GONE);
        }
        msgDialog.show();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this,"neo_act_msg"));
        setStatusBar();
        initView();

        swipeRefreshLayout = findViewById(ResourceHelper.getViewId(this,"swipe_refresh_layout"));
        // 在这里添加刷新操作
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and neoLoading2 shows progress until the
                // observer hides it.
                swipeRefreshLayout.setRefreshing(false);
                neoLoading2.show();
                viewModel.refresh(true);
            }
        });

        // Any value posted under "MSG_REFRESH" reloads from the first page; the value itself is
        // ignored.
        SingletonHolder3.INSTANCE.getOrCreate("MSG_REFRESH").observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                viewModel.refresh(true);
            }
        });
    }
}
