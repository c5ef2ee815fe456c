/*
 * Requests a Naver profile with the access token as a bearer header. On resultcode 0 it passes a
 * DefaultLoginResult to the callback, with the profile id as title and the token as subtitle.
 * Otherwise it toasts the returned message. The progress dialog is closed afterwards, after both
 * success and failure and after caught exceptions.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class OauthLoginRunnable implements Runnable {
    public final Context context;
    public final DataCallback callback;
    public final String token;

    public OauthLoginRunnable(String token, DataCallback callback, Activity activity) {
        this.token = token;
        this.callback = callback;
        this.context =activity;
    }

    @Override
    public final void run() {
        try {
            String authHeader = "Bearer " + this.token;
            HashMap<String, Object> headers = new HashMap();
            headers.put("Authorization", authHeader);
            String result = NaverLoginHelper.requestProfile(headers);
            NeoLog.i("oauthLogin result:" + result);
            JSONObject json = new JSONObject(result);
            // getInt converts numeric strings, so a resultcode sent as "00" still equals 0 here.
            int code = json.getInt("resultcode");
            // A missing message field throws, which skips both the callback and the toast and goes
            // to the catch.
            String message = json.getString("message");
            if (code == 0) {
                // The id comes from the nested response object; if it is absent, the callback is
                // not called.
                String naverId = json.getJSONObject("response").getString("id");
                NeoLog.i("id:" + naverId);
                BaseMenuItem newInfo = new DefaultLoginResult();
                newInfo.type = "";
                newInfo.title = naverId;
                newInfo.subtitle = token;
                callback.onSuccess(newInfo);
            } else {
                ToastHelper.toast(this.context, message);
            }
        } catch (Exception e) {
            NeoLog.i("error:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Placed after the try/catch so the progress dialog opened before login is closed whether
        // the request succeeded, failed or threw.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
