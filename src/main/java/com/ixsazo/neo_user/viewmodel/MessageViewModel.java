/*
 * Paginated message loader. refresh chooses the page number and asks MessageApi for that page, and
 * MessageCallback posts the result to messagesLiveData.
 */
package com.ixsazo.neo_user.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.MessageApi;

public final class MessageViewModel extends ViewModel {
    public Context context;
    public final MutableLiveData messagesLiveData = new MutableLiveData();

    public int pageIndex = 1;
    public final int pageSize = 10;

    public final void refresh(boolean refresh) {
        // true restarts at page 1; false advances by one, for example from 1 to 2.
        if (refresh) pageIndex = 1;
        else pageIndex++;

        if (MessageApi.instance == null) MessageApi.instance = new MessageApi();
        MessageApi.instance.fetchNotifyMessages(context, pageIndex, pageSize, new MessageCallback(this));
    }
}
