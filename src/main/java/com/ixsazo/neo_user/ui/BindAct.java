/*
 * Shows the account's third-party login channels in two lists, already bound and not yet bound,
 * and binds a channel by running that channel's login through ThirdLoginManager. onCreate shows
 * the loader, wires both recycler views and attaches a DeviceListViewModel. It then starts
 * BindInfoTask2 on a worker thread with a BindListCallback built on that view model, and the
 * devicesLiveData observer hides the loader, sorts the result and splits it between the adapters.
 * A row button goes through parseClick, which checks the channel and starts the matching login. A
 * successful login calls bindThird, and when that succeeds the list is reloaded the same way.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.BindChannelData;
import com.ixsazo.neo_user.viewmodel.BindListCallback;
import com.ixsazo.neo_user.viewmodel.DeviceListViewModel;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import app.ui.AccountApi;
import app.ui.BaseMenuItem;
import app.ui.BindChannelAdapter;
import app.ui.BindInfoTask2;
import app.ui.BindThirdTask;
import app.ui.Callback3;
import app.ui.DataCallback;
import app.ui.InstanceHolder2;
import app.ui.ResourceHelper;
import app.ui.SdkInitializer;

public class BindAct extends BaseAct {
    RecyclerView rvBind;
    RecyclerView rvBound;
    TextView  tv_bind,tv_bound;
    DeviceListViewModel bindViewModel;
    /**
     * Adapter for the unbound rows; the observer gives it every item whose isBind() is false.
     */
    BindChannelAdapter bindAdapter = new BindChannelAdapter(false);
    /**
     * Adapter for the bound rows; the observer gives it every item whose isBind() is true.
     */
    BindChannelAdapter boundAdapter = new BindChannelAdapter(true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_act_bind"));
        setStatusBar();

        // The loader stays up until the devicesLiveData observer fires, which is the only place
        // shown that hides it.
        neoLoading2.show();
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_BIND_INFO"));
        }
        initView();
        initRv(rvBind,bindAdapter);
        initRv(rvBound,boundAdapter);
        bindViewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);
        // The context must be set before BindInfoTask2 is built below, because the task is given
        // bindViewModel.context.
        bindViewModel.context = this;
        // The observer is registered before the load task starts, so the task's result already has
        // a place to go.
        initLiveData(bindViewModel);

        // 加载绑定列表
        AccountApi accountApi = AccountApi.getInstance();
        // Loads the bind list off the UI thread; the BindListCallback receives the result and
        // passes it to the view model that the observer watches.
        ThreadUtil.runInSubThread(new BindInfoTask2(accountApi, bindViewModel.context, new BindListCallback(bindViewModel)));
    }


    private void initView(){
        rvBind = findViewById(ResourceHelper.getViewId(this, "rv_bind"));
        rvBound = findViewById(ResourceHelper.getViewId(this, "rv_bound"));
        tv_bound = findViewById(ResourceHelper.getViewId(this, "tv_bound"));
        tv_bind = findViewById(ResourceHelper.getViewId(this, "tv_bind"));
    }

    private void initRv(RecyclerView rv, BindChannelAdapter adapter){
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Both the rebind and the bind buttons lead to parseClick, so a row acts the same
        // whichever button it shows; parseClick returns early on a null item.
        adapter.addOnItemChildClickListener(ResourceHelper.getViewId(this, "iv_rebind"), new BaseQuickAdapter.OnItemChildClickListener<BindChannelData>() {
            @Override
            public void onItemClick(BaseQuickAdapter<BindChannelData, ?> adapter, View view, int position) {
                parseClick(adapter.getItem(position));
            }
        });//绑定、改绑按钮
        adapter.addOnItemChildClickListener(ResourceHelper.getViewId(this, "iv_bind"), new BaseQuickAdapter.OnItemChildClickListener<BindChannelData>() {
            @Override
            public void onItemClick(BaseQuickAdapter<BindChannelData, ?> adapter, View view, int position) {
                parseClick(adapter.getItem(position));
            }
        });//绑定、改绑按钮
    }

    private void initLiveData(DeviceListViewModel viewModel) {
        viewModel.devicesLiveData.observe(this, new Observer<ArrayList<BindChannelData>>() {
            @Override
            public void onChanged(ArrayList<BindChannelData> bindChannelData) {
                // The loader is hidden even when the data is null, but in that case both lists
                // keep their old contents.
                neoLoading2.hide();
                if (bindChannelData != null) {
                    ArrayList<BindChannelData> listBind = new ArrayList<>();
                    ArrayList<BindChannelData> listBound = new ArrayList<>();
                    // Each item's order index is its position, except user type 7, which gets 100
                    // and so sorts after the others. For example, types [7, 1, 2] get indices 100,
                    // 0 and 2 and end up as [1, 2, 7].
                    int i = 0;
                    // 循环遍历 list 中的每个元素
                    while (i < bindChannelData.size()) {
                        bindChannelData.get(i).setOrderIndex(i);
                        if (bindChannelData.get(i).getUserType() == 7   ){
                            bindChannelData.get(i).setOrderIndex(100);
                        }
                        i++;
                    }

                    // If anything in the sort or split throws, the exception is dropped and the
                    // lists are shown with whatever was added before the failure.
                    try{
                        // Collections.sort is stable, so items with equal indices keep their
                        // incoming order.
                        Collections.sort(bindChannelData, new Comparator<BindChannelData>() {
                            public int compare(BindChannelData o1, BindChannelData o2) {
                                return Integer.compare(o1.getOrderIndex(), o2.getOrderIndex());//从小到大排序
                            }
                        });
                        int j = 0;
                        while (j < bindChannelData.size()) {
                            BindChannelData item= bindChannelData.get(j);
                            if (item.isBind()){
                                listBound.add(item);
                            }else{
                                listBind.add(item);
                            }
                            j++;
                        }
                    }catch (Exception e){

                    }
                    // Each section header is visible only when its list has at least one item, and
                    // it is hidden when the list is empty.
                    if(boundAdapter!= null){
                        if(listBound.size()>0) {
                            tv_bound.setVisibility(View.VISIBLE);
                        }else {
                            tv_bound.setVisibility(View.GONE);
                        }
                        boundAdapter.setItems(listBound);
                        boundAdapter.notifyDataSetChanged();
                    }
                    if(bindAdapter!= null){
                        if(listBind.size()>0) {
                            tv_bind.setVisibility(View.VISIBLE);
                        }else {
                            tv_bind.setVisibility(View.GONE);
                        }
                        bindAdapter.setItems(listBind);
                        bindAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    //绑定点击
    private void parseClick(BindChannelData item){
        if(item == null ){
            return;
        }
        // A channel may be bound only if its name is a key in initData with the value "1". A
        // missing key or any other value shows the unsupported toast and stops.
        Map<String, String> strstr = SdkInitializer.getInstance().initData;//得到字典
        if(strstr.containsKey(item.getName()) && strstr.get(item.getName()).equals("1") ){
        } else { //不支持的渠道
            ToastHelper.toast(this, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
            return;
        }
        // Dispatches on user type to the channel's login and passes the type through, so a click
        // on type 2 runs ggLogin(2). Type 16 and any type not listed get the unsupported toast.
        switch (item.getUserType()){
            case 1:
                FbLogin(1);
                break;
            case 2:
                ggLogin(2);
                break;
            case 9:
                naverLogin(9);
                break;
            case 10:
                discordLogin(10);
                break;
            case 16:
                ToastHelper.toast(this, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
                break;
            case 17:
                vkLogin(17);
                break;
            case 20:
                kakaoLogin(20);
                break;

            default:
                ToastHelper.toast(this, NeoLanguageData.getInstance().getString("Neo_UC_UNSUPPORT_BIND"));
        }
    }

    //FB登录
    public void FbLogin(int userType ) {
        // Each login helper follows the same pattern: on success with a non-null item, it calls
        // bindThird with the user type and the item's title. A null item or a failure does
        // nothing.
        ThirdLoginManager.getInstance().facebookLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data != null) {
                    bindThird(userType,data.title);
                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }
    //Google登录
    private void ggLogin(int userType) {
        ThirdLoginManager.getInstance().googleLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data!=null){
                    bindThird(userType,data.title);
                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }
    //kakao登录
    public void kakaoLogin(int userType ) {
        ThirdLoginManager.getInstance().kakaoLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data != null) {
                    bindThird(userType,data.title);
                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }
    private void amazonLogin(int LoginChannel ) {
        ThirdLoginManager.getInstance().amazonLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data != null) {
                    bindThird(LoginChannel,data.title);
                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }
    //naver登录
    public void naverLogin(int userType ) {
        ThirdLoginManager.getInstance().naverLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data != null) {
                    bindThird(userType,data.title);
                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }

    //ms登录
    private void msLogin(int LoginChannel) {
        ThirdLoginManager.getInstance().msLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data != null) {
                    bindThird(LoginChannel,data.title);

                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }

    //vk登录
    private void vkLogin(int LoginChannel ) {
        ThirdLoginManager.getInstance().vkLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem data) {
                if (data != null) {
                    bindThird(LoginChannel,data.title);

                }
            }

            @Override
            public void onFilure(String code) {

            }
        });
    }

    // discord登录
    private void discordLogin(int userType) {
        ThirdLoginManager.getInstance().discordLogin(this, new DataCallback() {
            @Override
            public void onSuccess(BaseMenuItem baseChannel) {
                if (baseChannel != null) {
                    bindThird(userType, baseChannel.title);
                }
            }

            @Override
            public void onFilure(String msg) {

            }
        });
    }

    /**
     * Runs BindThirdTask on a worker thread with the user type and the title from the login. On
     * success the callback switches to the UI thread, shows a toast and reloads the list through
     * the same path as onCreate.
     */
    public void bindThird(int userType, String data) {
        AccountApi instance = AccountApi.getInstance();
        Callback3 callback = new Callback3() {

            public void callback(String loginInfo) {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.toast(BindAct.this, NeoLanguageData.getInstance().getString("Neo_Bind_Success"));
                        // 重新加载绑定列表
                        AccountApi accountApi = AccountApi.getInstance();
                        // The reload result goes back through BindListCallback into
                        // devicesLiveData, so the observer rebuilds both lists.
                        ThreadUtil.runInSubThread(new BindInfoTask2(accountApi, bindViewModel.context, new BindListCallback(bindViewModel)));
                    }

                });
            }

            @Override
            public void callback(Object result) {
                // The Object overload casts the result to String and hands it to the String
                // overload, so the task is expected to deliver a String.
                this.callback((String) result);
            }
        };
        ThreadUtil.runInSubThread(new BindThirdTask(instance, this, userType, data, callback));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NeoLog.s("onActivityResult", "NeoLoginActivity onActivityResult!", "");
        try {
            // Any Throwable from forwarding the result is caught and printed, so
            // super.onActivityResult still runs.
            ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Creates the shared InstanceHolder2 lazily under the class lock, so concurrent callers
        // end up with a single instance.
        try {
            // 确保共享实例已创建
            synchronized (InstanceHolder2.class) {
                if (InstanceHolder2.instance == null) {
                    InstanceHolder2.instance = new InstanceHolder2();
                }
            }
        } catch (Exception e) {
        }
    }
}
