/*
 * Login-history screen that lists entries from SmsCodeViewModel in a BaseListAct. sendCode(true)
 * is used for the first load, for pull-to-refresh and for refresh(), and sendCode(false) is used
 * for loadMore. Each PageData emitted by liveData is handed to parseData.
 */
package com.ixsazo.neo_user.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.ixsazo.neo_user.data.DeviceData;
import com.ixsazo.neo_user.data.PageData;
import com.fenlevo.neosdk.base.NeoLanguageData;

import app.ui.DeviceListAdapter;
import app.ui.ResourceHelper;
import app.ui.SmsCodeViewModel;

public class DeviceListAct extends BaseListAct {
    SmsCodeViewModel model;
    DeviceListAdapter deviceListAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_device_list"));
        setStatusBar();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        NeoUserHeadView neoUserHeadView  = findViewById(ResourceHelper.getViewId(this, "headView"));
        neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_LOGIN_HIS"));
        swipeRefreshLayout = findViewById(ResourceHelper.getViewId(this, "swipe_refresh_layout"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // model is assigned in initData, which onCreate calls right after initView, so it
                // is set before any refresh gesture can reach this line.
                model.sendCode(true);
            }
        });

    }

    private void initData(){
        model = new ViewModelProvider(this).get(SmsCodeViewModel.class);
        model.context = this;
        // The request starts before the observer is attached; LiveData gives a newly active
        // observer the latest value, so the first page is not lost.
        model.sendCode(true);
        model.liveData.observe(this, new Observer<PageData<DeviceData>>() {
            @Override
            public void onChanged(PageData<DeviceData> data) {
                parseData(data);
            }
        });
    }

    @Override
    public void loadMore() {
        model.sendCode(false);
    }

    @Override
    public void refresh() {
        model.sendCode(true);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created on first use and then reused, so every call returns the same adapter instance.
        if(deviceListAdapter == null){
            deviceListAdapter = new DeviceListAdapter();
        }
        return deviceListAdapter;
    }
}
