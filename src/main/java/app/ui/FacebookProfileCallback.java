/*
 * Handles the Graph API reply to a profile request during login. It reads token_for_business and
 * passes a DefaultBase holding the first name, that token and the access token to the login
 * callback. Two flags on owner.owner gate the work: a reply is processed only while both are
 * false, and a success sets both to true, so later replies for the same owner are only logged.
 * Graph errors and thrown exceptions are reported through onFilure.
 */
package app.ui;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

public final class FacebookProfileCallback implements GraphRequest.Callback {
    public final FacebookProfileTracker owner;
    public final String accessToken;
    public final Profile profile;

    public FacebookProfileCallback(FacebookProfileTracker owner, Profile profile, String accessToken) {
        this.owner = owner;
        this.profile = profile;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            if (!owner.owner.loggingIn && !owner.owner.loginFailed) {
                if (response.getError() != null) {
                    NeoLog.w("fbtoApi", response.getError().toString(), "");
                    // The failure text has no separator between its parts, in the form
                    // "type:Xmsg:Y".
                    owner.owner.loginCallback.onFilure("type:" + response.getError().getErrorType() + "msg:" + response.getError().getErrorMessage());
                } else {
                    JSONObject responsejso = response.getJSONObject();
                    NeoLog.i("fbtoApi", responsejso.toString(), "");
                    // getString throws JSONException when the key is absent. The catch below turns
                    // that into a failure report.
                    String ntoken = responsejso.getString("token_for_business");
                    BaseMenuItem loginData = new DefaultBase();
                    // The first name goes in type, the business token in title and the access
                    // token in subtitle.
                    loginData.type = this.profile.getFirstName();
                    loginData.title = ntoken;
                    loginData.subtitle = this.accessToken;
                    this.owner.owner.loggingIn = true;
                    this.owner.owner.loginFailed = true;
                    // The flags are set before onSuccess runs. If onSuccess throws, the catch
                    // still reports a failure, but later replies are already blocked.
                    this.owner.owner.loginCallback.onSuccess(loginData);
                }
            } else {
                NeoLog.w("fbtoApi", "ProfileTracker  onCompleted  is already ok ! No need to go back again!", "");
            }
            // Logged on every path that does not throw, including the skip path.
            NeoLog.w("fbtoApi", "GraphResponse response", response.toString());
        } catch (Exception e) {
            // This also catches a null JSON object, because the toString call above then throws.
            NeoLog.w("fbtoApi", "exception", e.getLocalizedMessage());
            owner.owner.loginCallback.onFilure(e.getLocalizedMessage());
        }
    }
}
