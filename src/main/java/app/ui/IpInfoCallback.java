/*
 * Parses the IP lookup response as JSON and stores its utcIdentifier on the task owner's owner;
 * time responses are ignored.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InfoCallBack;

import org.json.JSONObject;

/**
 * Stores the utcIdentifier from the IP lookup result.
 */
public final class IpInfoCallback implements InfoCallBack {
    public final UserInfoLogTask owner;

    public IpInfoCallback(UserInfoLogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onIPSucces(String success) {
        try {
            JSONObject obj = new JSONObject(success);
            String status = "";
            // Example: {"utcIdentifier":"8"} stores "8" and {} stores "0"; a body that is not
            // valid JSON is logged and leaves the earlier identifier as it was.
            if (obj.has("utcIdentifier")) {
                status = obj.getString("utcIdentifier");
                owner.owner.utcIdentifier = status;
                NeoLog.i("IPData utcIdentifier:" + owner.owner.utcIdentifier);
            } else {
                owner.owner.utcIdentifier = "0";
            }
        } catch (Exception e) {
            NeoLog.e("onIPSucces", "onIPSucces Exception：", e);
        }
    }

    @Override
    public void onTimeSucces(String success) {
    }
}
