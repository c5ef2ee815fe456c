/*
 * Parses a paged device response into PageData of DeviceData and posts it to SmsCodeViewModel's
 * liveData.
 */
package com.ixsazo.neo_user.viewmodel;

import android.util.Log;

import com.ixsazo.neo_user.data.DeviceData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.ui.Callback3;
import app.ui.SmsCodeViewModel;

public final class DeviceListCallback implements Callback3 {
    public final SmsCodeViewModel viewModel;

    public DeviceListCallback(SmsCodeViewModel vm) {
        viewModel = vm;
    }

    @Override
    public final void callback(Object s) {
        // Any failure is ignored and nothing is posted, so observers keep their last value. This
        // includes a non-string argument and malformed JSON.
        try {
            String str = (String) s;
            Log.d("jdoe", str);
            Type type = new DevicePageTypeToken().getType();
            PageData<DeviceData> data = new Gson().fromJson(str, type);
            viewModel.liveData.postValue(data);
        } catch (Exception localException) {
        }
    }
}
