/*
 * Subclass that lets Gson recover the element type of an ArrayList of BindChannelData despite type
 * erasure.
 */
package com.ixsazo.neo_user.viewmodel;

import com.ixsazo.neo_user.data.BindChannelData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BindChannelListTypeToken extends TypeToken<ArrayList<BindChannelData>> {
    public BindChannelListTypeToken() {
    }
}
