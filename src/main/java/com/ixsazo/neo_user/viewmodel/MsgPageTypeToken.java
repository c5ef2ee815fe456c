/*
 * Captures PageData of MsgData as a generic type for Gson to deserialize message pages.
 */
package com.ixsazo.neo_user.viewmodel;

import com.ixsazo.neo_user.data.MsgData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.reflect.TypeToken;

class MsgPageTypeToken extends TypeToken<PageData<MsgData>> {
    public MsgPageTypeToken() {
    }
}
