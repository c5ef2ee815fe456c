/*
 * Looks up an OAuth profile with a bearer token and turns a successful answer into login data for
 * the callback. The reply's resultcode chooses the path: 0 passes the response id and the token to
 * onSuccess, and any other value shows the message as a toast.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class OAuthLoginTask implements Runnable {
    public final LoginResultCallback callback;
    public final String token;
    public final Context context;

    public OAuthLoginTask(String str, LoginResultCallback loginResultCallback, Activity activity) {
        this.token = str;
        this.callback = loginResultCallback;
        this.context = activity;
    }

    @Override
    public final void run() {
        try {
            // The token is sent as "Bearer <token>" in the Authorization header.
            String authorization = "Bearer " + this.token;
            HashMap headers = new HashMap();
            headers.put("Authorization", authorization);
            String result = OAuthProfileClient.requestProfile(headers);
            NeoLog.i("oauthLogin result:" + result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("resultcode");
            String message = jsonObject.getString("message");
            if (code == 0) {
                String id = jsonObject.getJSONObject("response").getString("id");
                NeoLog.i("id:" + id);
                LoginData userInfo = new OAuthProfileInfo();
                userInfo.extraInfo = "";
                userInfo.userId = id;
                // The token used for the lookup also becomes the access token in the login data.
                userInfo.accessToken = this.token;
                this.callback.onSuccess(userInfo);
            } else {
                ToastHelper.toast(this.context, message);
            }
        } catch (Exception e) {
            // Network and parse errors are only logged, and the callback is not called.
            NeoLog.i("error:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // The progress dialog is closed on every path: success, a non-zero code or an exception.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
