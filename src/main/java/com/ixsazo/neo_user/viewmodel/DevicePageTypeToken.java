/*
 * Captures the generic type PageData of DeviceData so Gson can deserialize paged device responses.
 */
package com.ixsazo.neo_user.viewmodel;

import com.ixsazo.neo_user.data.DeviceData;
import com.ixsazo.neo_user.data.PageData;
import com.google.gson.reflect.TypeToken;

class DevicePageTypeToken extends TypeToken<PageData<DeviceData>> {
    public DevicePageTypeToken() {
    }
}
