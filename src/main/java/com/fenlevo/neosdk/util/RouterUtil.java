package com.fenlevo.neosdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsazo.neo_user.ui.NeoWebViewAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.HashMap;

import app.ui.AccountApi;
import app.ui.OpenSupportTask;

public class RouterUtil {


    public static void loadUrl(Context mContext, String url) {
        loadUrl(mContext, url, false);
    }

    /**
     * Non-Activity contexts are dropped before any route is tried; goCustomer relies on this,
     * since it casts the context to Activity.
     */
    public static void loadUrl(Context mContext, String url, boolean isFullUrl) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        if ("neosdk://customer/customer".equals(url)) {
            goCustomer(mContext);
            return;
        }
        // The double-slash and single-slash recharge links lead to the same call.
        if ("neosdk://neocoins//recharge".equals(url)) {
            AccountApi.getInstance().openOauthWeb(mContext,"0", true, null);
            return;
        }
        if ("neosdk://neocoins/recharge".equals(url)) {
            AccountApi.getInstance().openOauthWeb(mContext,"0", true, null);
            return;
        }

        if ("neosdk://neosecret/bindemail".equals(url)) {
            return;
        }
        if ("neosdk://neosecret/bindmobile".equals(url)) {
            return;
        }
        if ("neosdk://neosecret/changepwd".equals(url)) {
            return;
        }
        if ("neosdk://neosecret/otp".equals(url)) {
            return;
        }

        // equals on a literal returns false for null, so a null url reaches this check instead of
        // failing at startsWith.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("neosdk://")) {
            return;
        }
        goWebview(mContext, url,"",null);
    }

    public static void goCustomer(final Context mContext) {
        GameData gameData = NeoManager.getInstance().getGameData();
        // Support opens without game data unless a server id is known.
        if (gameData == null || TextUtils.isEmpty(gameData.getServerId())) {
            gameData = null;
        }
        LoginManager.getInstance().openSupport((Activity) mContext, gameData);
    }

    public static void loadWebView(final Activity mContext, final String url, final boolean canClose) {
        NeoLog.i("loadWebView", "loadWebView: ", url);
        // Opening is posted to the UI thread, so callers may invoke this from a background thread.
        ThreadUtil.runInUiThread(new OpenSupportTask(mContext, url, canClose));
    }

    public static void goWebview(final Context mContext,String url,String id, HashMap reportData) {
        NeoWebViewAct.go(mContext, url, id, reportData);
    }

    public static void goRule(final Context mContext) {
        goWebview(mContext,"https://www.gamestudio.example/site/rules?lang=" + NeoManager.getInstance().getLanguage(), "",null);
    }

    public static void openGoogle(Activity activity,String url) {
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            Uri uri = Uri.parse(url);
            intent.setData(uri);

            // When no app can handle the intent, the localized Neo_no_market toast is shown
            // instead.
            if (intent.resolveActivity(activity.getPackageManager()) != null){
                activity.startActivity(intent);
            }else{
                ToastHelper.toast(activity, NeoLanguageData.getInstance().getString("Neo_no_market"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openWeb(Context context,String url) {
        try {
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            // No resolve check is made here, unlike openGoogle; an exception for a missing handler
            // is caught and ignored.
            context.startActivity(intent);
        }catch (Exception e){}
    }

    public static void openUrl(Context mContext,String url,String id, HashMap reportData) {
        // Uses the NeoWebViewAct.go overload that takes the int 1 as its last argument; id is
        // passed, reportData is not.
        NeoWebViewAct.go(mContext, url, id, 1);
    }

    public static void goUserCenter(Context mContext) {
        if (LoginManager.getInstance().isLogin()) {
            try {
                Intent intent = new Intent();
                // The user center is started by class name, so an activity that cannot be started
                // throws, and the exception is printed.
                intent.setClassName(mContext, "com.ixsazo.neo_user.ui.NeoUserCenterIndexAct");
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NeoManager.getInstance().login();
        }

    }

}
