/*
 * Parses one page of notification messages and posts it to MessageViewModel's messagesLiveData.
 */
package com.ixsazo.neo_user.viewmodel;

import android.text.TextUtils;

import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.ui.Callback3;
import app.ui.GsonHelper;

public final class MessageCallback implements Callback3 {
    public final MessageViewModel viewModel;

    public MessageCallback(MessageViewModel mViewModel) {
        viewModel = mViewModel;
    }

    @Override
    public final void callback(Object s) {
        String data = (String) s;
        // Unlike BindListCallback, empty input posts nothing here. A parse failure is also
        // swallowed without posting, so observers keep the previous page.
        if (TextUtils.isEmpty(data)) return;
        try {
            Type type = new MsgPageTypeToken().getType();
            GsonHelper.getInstance();
            Gson gson = new Gson();
            PageData<MsgData> entry = gson.fromJson(data, type);
            viewModel.messagesLiveData.postValue(entry);
        } catch (Exception localException) {
        }
    }
}
