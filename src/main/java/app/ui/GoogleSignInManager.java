/*
 * Drives Google sign-in through a shared instance. init prepares Firebase and a
 * GoogleSignInClient, and the hosting screen then passes its activity result to onActivityResult.
 * That method passes matching results to handleSignInResult, which turns the signed-in account
 * into a LoginResultData for the DataCallback or reports a failure message. The callback field
 * must be set before a result arrives.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInManager implements GoogleApiClient.OnConnectionFailedListener {
    public static GoogleSignInManager instance;
    public DataCallback callback;
    public GoogleSignInClient signInClient;
    public Activity activity;
    public Context context;

    /**
     * Creates the instance lazily on first call. Locking on the class makes concurrent first calls
     * share one object.
     */
    public static final synchronized GoogleSignInManager getInstance() {
        GoogleSignInManager googleSignInManager;
        synchronized (GoogleSignInManager.class) {
            if (instance == null) {
                instance = new GoogleSignInManager();
            }
            googleSignInManager = instance;
        }
        return googleSignInManager;
    }

    /**
     * Keeps the context, initialises FirebaseApp and builds a sign-in client that asks for an ID
     * token and the email.
     */
    public final void init(Context context) {
        this.context = context;
        try {
            FirebaseApp.initializeApp(context);
            // The client ID is looked up by resource name at run time. If the app has no such
            // string, getString throws and the catch below logs it, leaving signInClient unset.
            String clienId = context.getResources().getString(context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName()));
            // An empty ID returns early, so signInClient keeps its previous value, which is null
            // on a fresh instance.
            if (TextUtils.isEmpty(clienId)) {
                NeoLog.e("gg,init", "clienId is null", "");
                return;
            }
            this.signInClient = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clienId).requestEmail().build());
            FirebaseAuth.getInstance();
            NeoLog.i("gg,init", "FirebaseAuth Google init end!", "");
        } catch (Throwable t) {
            NeoLog.w("gg,init", "Exception:", t.getLocalizedMessage());
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        NeoLog.w("onConnectionFailed", "onConnectionFailed", "");
    }

    /**
     * On success, the account email, a JSON object holding the ID token as "token", and the
     * account ID are copied into LoginResultData and passed to onSuccess. A failed result sends a
     * fixed reauthorize message instead.
     */
    public final void handleSignInResult(GoogleSignInResult result) {
        NeoLog.i("handleSignInResult", "google back：" + result.isSuccess() + "|" + result.getStatus().getStatusMessage(), "");
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            try {
                LoginResultData mData = new LoginResultData();
                NeoLog.i("handleSignInResult", "######## GoogleSignInAccount tEmail:" + account.getEmail() + "getUid:" + account.getId(), "");
                mData.type = account.getEmail();
                mData.subtitle = new JSONObject().put("token", account.getIdToken()).toString();
                mData.title = account.getId();
                if (this.callback != null) {
                    this.callback.onSuccess(mData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                NeoLog.w("handleSignInResult", "Authorization failed,google data msg is null", e.getLocalizedMessage());
                this.callback.onFilure("Authorization failed,google data msg is null");
            }
        } else {
            NeoLog.w("handleSignInResult", "google Status:", String.valueOf(result.getStatus()));
            this.callback.onFilure("Authorization failed, please reauthorize!");
        }
    }

    /**
     * Only request code 9002 is handled, and other codes are ignored. Any exception while reading
     * the intent is reported as a failure, but only when a callback is set.
     */
    public final void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 9002) {
            try {
                handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
            } catch (Exception e) {
                NeoLog.w("handleSignInResult", "Authorization failed,google data msg is null", "");
                if (this.callback != null) {
                    this.callback.onFilure("Authorization failed,google data msg is null");
                }
                e.printStackTrace();
            }
        }
    }
}
