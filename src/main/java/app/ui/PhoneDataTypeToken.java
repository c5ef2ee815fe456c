/*
 * Captures the generic type ArrayList<PhoneData> in a subclass so Gson can deserialize JSON into a
 * typed list.
 */
package app.ui;

import com.ixsazo.neo_user.data.PhoneData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PhoneDataTypeToken extends TypeToken<ArrayList<PhoneData>> {
    public PhoneDataTypeToken() {}
}
