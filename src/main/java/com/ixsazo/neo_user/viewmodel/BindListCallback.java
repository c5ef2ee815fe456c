/*
 * Turns a JSON list response into BindChannelData objects and publishes them on
 * DeviceListViewModel's devicesLiveData.
 */
package com.ixsazo.neo_user.viewmodel;

import android.text.TextUtils;

import com.ixsazo.neo_user.data.BindChannelData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.ui.Callback3;

public final class BindListCallback implements Callback3 {
    public final DeviceListViewModel viewModel;

    public BindListCallback(DeviceListViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void callback(Object s) {
        String data = (String) s;
        // Empty input and parse failures both post null, so observers always receive a value and
        // must treat null as no list.
        if (TextUtils.isEmpty(data)) {
            viewModel.devicesLiveData.postValue(null);
            return;
        }
        try {
            Type type = new BindChannelListTypeToken().getType();
            ArrayList<BindChannelData> arrayList = new Gson().fromJson(data, type);
            viewModel.devicesLiveData.postValue(arrayList);
        } catch (Exception e) {
            // The raw response is logged with the warning so that a bad payload can be inspected.
            NeoLog.w("loadBindList Exception data=" + data);
            viewModel.devicesLiveData.postValue(null);
        }
    }
}
