/*
 * Captures ArrayList<PhoneData> as a Gson type so list entries deserialize as PhoneData.
 */
package com.fenlevo.neosdk.module.bind;

import com.ixsazo.neo_user.data.PhoneData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PhoneListTypeToken extends TypeToken<ArrayList<PhoneData>> {
}
