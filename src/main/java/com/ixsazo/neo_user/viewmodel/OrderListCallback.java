/*
 * Parses a JSON array into OrderStateData objects and posts the list to OrderViewModel's
 * listLiveData.
 */
package com.ixsazo.neo_user.viewmodel;

import com.ixsazo.neo_user.data.OrderStateData;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.ui.Callback3;

public final class OrderListCallback implements Callback3 {
    public final OrderViewModel orderViewModel;

    public OrderListCallback(OrderViewModel vm) {
        orderViewModel = vm;
    }

    @Override
    public final void callback(Object s) {
        try {
            String str = (String) s;
            Type type = new OrderStateListTypeToken().getType();
            Gson gson = new Gson();
            ArrayList<OrderStateData> list = gson.fromJson(str, type);
            // Gson yields null for empty input, so that case posts nothing. Exceptions are printed
            // and likewise post nothing.
            if (list != null) {
                orderViewModel.listLiveData.postValue(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
