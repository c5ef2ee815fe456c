/*
 * Lazily created singleton that holds Facebook login state: a CallbackManager, the pending
 * DataCallback, the last LoginResult and two flags. When a current access token exists, checkLogin
 * asks the Graph API for its token_for_business field and passes the response to a
 * FacebookLoginCallback. handleActivityResult forwards activity results to callbackManager and
 * turns any exception into an onFilure call on loginCallback.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

public final class FacebookLoginManager {

    public static FacebookLoginManager instance;

    public boolean loggingIn = false;
    public boolean loginFailed = false;
    public DataCallback loginCallback;
    public LoginResult loginResult;
    public CallbackManager callbackManager;

    /**
     * Created once per manager with a reference back to it, so the callback can reach the shared
     * state fields.
     */
    public final FacebookLoginCallback2 callback = new FacebookLoginCallback2(this);

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static final synchronized FacebookLoginManager getInstance() {
        if (instance == null) {
            instance = new FacebookLoginManager();
        }
        return instance;
    }

    public final void checkLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        NeoLog.i("checkFBlogin", "checkFBlogin accessToken:" + accessToken, "");

        // Without a current token nothing is requested and no callback fires.
        if (accessToken != null) {
            try {
                new JSONObject().put("token", accessToken.getToken()).toString();

                Bundle params = new Bundle();
                params.putString("fields", "token_for_business");

                // The Graph path is the user id between slashes, for example user 123 gives
                // "/123/".
                GraphRequest request = new GraphRequest(
                        accessToken,
                        "/" + accessToken.getUserId() + "/",
                        params,
                        HttpMethod.GET,
                        new FacebookLoginCallback(this)
                );
                request.executeAsync();
            } catch (Exception e) {
                loginFailed = false;
                NeoLog.e("checkFBlogin", "checkFBlogin Exception test", e);
            }
        }
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // While callbackManager is null, activity results are dropped without error.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            NeoLog.e("ffonActivityResult", "FacebookSdk Exception:", e);
            DataCallback callback = this.loginCallback;
            if (callback != null) {
                callback.onFilure("Authorization failed, please reauthorize!" + e.getLocalizedMessage());
            }
        }
    }
}
