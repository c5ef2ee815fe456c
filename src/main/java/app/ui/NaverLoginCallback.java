/*
 * Receives the outcome of the Naver ID OAuth login. Errors and failures are logged and forwarded
 * as a failure message to the helper's loginClient. Success reads the access token from the SDK
 * singleton and hands it, together with the callback and activity, to OauthLoginRunnable on a
 * worker thread.
 */
package app.ui;

import android.app.Activity;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class NaverLoginCallback implements OAuthLoginCallback {
    public final NaverLoginHelper loginHelper;
    public final Activity activity;
    public final DataCallback callback;
    public NaverLoginCallback(NaverLoginHelper loginHelper,Activity activity,DataCallback callback) {
        this.loginHelper = loginHelper;
        this.activity = activity;
        this.callback = callback;

    }

    @Override
    public final void onError(int code, String msg) {
        // onError and onFailure differ only in their message prefix, which shows which of the two
        // paths failed.
        NeoLog.i("handleSignInResult","Authorization onError  code:" + code + ",msg:" + msg, "");
        loginHelper.loginClient.onFilure("Authorization onError:" + msg);

    }

    @Override
    public final void onFailure(int code, String msg) {
        NeoLog.i("handleSignInResult","Authorization failed  code:" + code + ",msg:" + msg, "");
        loginHelper.loginClient.onFilure("Authorization failed:" + msg);
    }

    @Override
    public final void onSuccess() {
        NeoLog.i("NaverIdLoginSDK authenticate onSuccess");
        // After authorization, the access token is passed to OauthLoginRunnable, which runs through
        // runInSubThread along with the callback and activity.
        final String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
         final String refreshToken = NaverIdLoginSDK.INSTANCE.getRefreshToken();
         final long expiresAt = NaverIdLoginSDK.INSTANCE.getExpiresAt();
         final String tokenType = NaverIdLoginSDK.INSTANCE.getTokenType();
        final String state = NaverIdLoginSDK.INSTANCE.getState().toString();
        // Only the access token goes on to OauthLoginRunnable, and the follow-up work runs through
        // runInSubThread, off the thread that delivered onSuccess.
        ThreadUtil.runInSubThread(new OauthLoginRunnable(accessToken, callback, activity));
    }
}
