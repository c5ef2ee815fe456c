/*
 * Runs on the UI thread after a successful fetch, parsing the decrypted reply's "default" object
 * and "list" array onto the given MobileListManager.
 */
package com.fenlevo.neosdk.module.bind;

import com.ixsazo.neo_user.data.PhoneData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.lang.reflect.Type;

import app.ui.GsonHelper;

import org.json.JSONObject;

public final class ParseMobileListTask implements Runnable {
    public final MobileListManager manager;
    public final String json;

    public ParseMobileListTask(MobileListManager manager, String jsonData) {
        this.manager = manager;
        this.json = jsonData;
    }

    @Override
    public final void run() {
        // Errors are only logged; if "list" is missing or malformed, defaultPhone is already
        // updated while phoneList keeps its old value.
        try {
            JSONObject jsonObject = new JSONObject(json);
            GsonHelper gsonHelper = GsonHelper.getInstance();
            String defaultPhoneString = jsonObject.getString("default");
            gsonHelper.getClass();
            manager.defaultPhone = new Gson().fromJson(defaultPhoneString, PhoneData.class);

            // The token keeps the PhoneData element type that a plain class literal would lose.
            Type listType = new PhoneListTypeToken().getType();
            manager.phoneList = new Gson().fromJson(jsonObject.getString("list"), listType);
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.d("getNewMobileList pare json error:" + e.getMessage());
        }
    }
}
