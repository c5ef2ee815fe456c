/*
 * Reacts to Facebook profile changes during a login held by FacebookLoginManager. Once a profile
 * is present, it puts the login token into JSON and asks the Graph API for that profile's
 * token_for_business field, and FacebookProfileCallback handles the reply. It acts only when the
 * manager has both a callback and a login result and loggingIn is false; otherwise it only logs
 * the state it found.
 */
package app.ui;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

public final class FacebookProfileTracker extends ProfileTracker {
    public final FacebookLoginManager owner;


    public FacebookProfileTracker(FacebookLoginManager fMgr) {

        this.owner = fMgr;

    }


    @Override
    public final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

        // A missing callback or result, a null profile, or loggingIn being true all fall through
        // to the warning log below.
        if (this.owner.loginCallback != null && this.owner.loginResult != null && currentProfile != null && !this.owner.loggingIn) {

            try {

                NeoLog.i("fbtoApi", "FacebookSdk onCurrentProfileChanged!", currentProfile.getId());

                JSONObject object = new JSONObject();

                object.put("token", this.owner.loginResult.getAccessToken().getToken());

                String tokenStr = object.toString();

                Bundle bundle = new Bundle();

                bundle.putString("fields", "token_for_business");

                // The path is "/<profileId>/" and the fields bundle asks only for
                // token_for_business; executeAsync returns at once and the reply goes to
                // FacebookProfileCallback.
                new GraphRequest(AccessToken.getCurrentAccessToken(), new StringBuilder("/").append(currentProfile.getId()).append("/").toString(), bundle, HttpMethod.GET, new FacebookProfileCallback(this, currentProfile, tokenStr)).executeAsync();

                return;

            } catch (Exception e) {

                NeoLog.e("fbtoApi", "exception2", e);

                // Any failure while building or sending the request is reported through onFilure
                // with the exception's localized message.
                this.owner.loginCallback.onFilure(e.getLocalizedMessage());

                return;

            }

        }

        String message = new StringBuilder("fb not ok: mCallback:").append(this.owner.loginCallback).append(" , result:").append(this.owner.loginResult).append(" , currentProfile:").append(currentProfile).append(" , isLoginCallbackSuccess:").append(this.owner.loggingIn).toString();

        NeoLog.w("fbtoApi", message, "");

    }

}
