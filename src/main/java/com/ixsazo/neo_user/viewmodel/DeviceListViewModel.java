/*
 * Holds the bound-channel list for observers; BindListCallback fills devicesLiveData and posts
 * null when there is no list.
 */
package com.ixsazo.neo_user.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DeviceListViewModel extends ViewModel {
    public Context context;

    public final MutableLiveData devicesLiveData = new MutableLiveData();
}
