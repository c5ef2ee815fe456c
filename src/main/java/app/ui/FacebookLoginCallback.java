/*
 * Handles the Graph API response for the current Facebook user and records on FacebookLoginManager
 * whether token_for_business could be read.
 */
package app.ui;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

public final class FacebookLoginCallback implements GraphRequest.Callback {
    public final FacebookLoginManager holder;

    public FacebookLoginCallback(FacebookLoginManager g) {
        this.holder = g;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        NeoLog.d("checkFBlogin", "checkFBlogin GraphResponse:  ", response.toString());
        try {
            JSONObject me = response.getJSONObject();
            NeoLog.d("checkFBlogin", "checkFBlogin:  ", me.toString());
            // A missing body or field throws here and takes the catch, which sets loginFailed to
            // false; a readable token sets loginFailed to true.
            String token = me.getString("token_for_business");
            if (token != null) {
                holder.loginFailed = true;
            }
            NeoLog.i("checkFBlogin", "checkFBlogin token_for_business\uff1a", token);
        } catch (Exception e) {
            holder.loginFailed = false;
            NeoLog.e("checkFBlogin", "checkFBlogin test e:", e);
        }
    }
}
