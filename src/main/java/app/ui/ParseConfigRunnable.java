/*
 * Parses a JSON string with Gson into the loader's cached default PhoneData (from key "default")
 * and its phone list (from key "list").
 */
package app.ui;

import com.ixsazo.neo_user.data.PhoneData;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ParseConfigRunnable
implements Runnable {
    public final MobileListLoader target;
    public final String json;

    public ParseConfigRunnable(MobileListLoader mobileListLoader, String string) {
        this.target = mobileListLoader;
        this.json = string;
    }

    @Override
    public final void run() {
        // Any failure is printed and swallowed. Since "default" is assigned before "list" is read,
        // a missing or bad list leaves the new default in place and the old list unchanged.
        try {
            JSONObject jSONObject = new JSONObject(this.json);
            MobileListLoader mobileListLoader = this.target;
            ConfigHolder.getInstance();
            String string = jSONObject.getString("default");
            mobileListLoader.cachedPhoneData = new Gson().fromJson(string, PhoneData.class);
            // Gson needs a full Type rather than a Class to deserialize a generic list.
            Type type = new PhoneDataTypeToken().getType();
            this.target.list = (ArrayList) new Gson().fromJson(jSONObject.getString("list"), type);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
