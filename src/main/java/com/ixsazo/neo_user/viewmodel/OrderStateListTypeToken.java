/*
 * Captures ArrayList of OrderStateData for Gson, keeping the element type past erasure.
 */
package com.ixsazo.neo_user.viewmodel;

import com.ixsazo.neo_user.data.OrderStateData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class OrderStateListTypeToken extends TypeToken<ArrayList<OrderStateData>> {
    public OrderStateListTypeToken() {
    }
}
