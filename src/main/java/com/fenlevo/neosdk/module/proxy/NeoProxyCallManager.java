/*
 * Static entry points that forward SDK calls to the login, data, logging, toast, progress and ad
 * modules, so callers need no direct handle on those singletons. Most methods are one-line
 * pass-throughs. The IAA order pair does more: getIAAOrderId shows a loading dialog and hands it,
 * with the caller's callback, to a background task, while getIAANotify runs the consume step,
 * stores the order and then starts its own background task. adId is the only state this class
 * holds, and it is written by the asynchronous result of initAdId.
 */
package com.fenlevo.neosdk.module.proxy;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.AdProductLCallBack;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.proxy.iaa.NeoAdManagerProxy;
import com.fenlevo.neosdk.module.proxy.iaa.NeoIAAOrderIdCallBack;
import com.fenlevo.neosdk.openadsdk.OpenAdSdk;

import java.util.Map;

import app.ui.ClientPayOrderStore;
import app.ui.IaaNotifyTask;
import app.ui.IaaOrderIdTask;
import app.ui.LoadingDialog;
import app.ui.DeviceUtil;

public class NeoProxyCallManager {

  /**
   * Keeps its initial value until initAdId's success callback fires; an error leaves it untouched,
   * so readers cannot tell a fetch that has not finished from one that failed.
   */
  public static String adId = "";

  public static void AdOnRevenuePaid(double d, String str, String str2, String str3, String str4,
      Context context) {
    OpenAdSdk.getInstance().onAdRevenuePaid(d, str, str2, str3, str4, context);
  }

  public static void baLogEvent(String event, String val, int mode, Map<String, String> params) {
    NeoManager.getInstance().baLogEvent(NeoManager.getInstance().getContext(), event, val, mode, params);
  }

  public static void closeProgressDialog() {
    ProgressUtil.getInstance().closeProgressDialog();
  }

  public static String getAccount(Activity activity) {
    return LoginManager.getInstance().getUserLoginInfo(activity).getAccount();
  }

  public static boolean getAdEarned() {
    return NeoAdManagerProxy.userEarnedAd;
  }

  public static String getAdPublicParams(Activity activity) {
    return NeoUtils.getAdPublicParams(activity);
  }

  public static boolean getAdTest() {
    // Logs the flag on every read, so frequent callers produce one debug line per call.
    NeoProxyCallManager.logD("applovin admob ad test:" + NeoAdManagerProxy.isTest);
    return NeoAdManagerProxy.isTest;
  }

  public static String getDEVICE_ID(Activity activity) {
    return NeoUtils.getDEVICE_ID(activity);
  }

  public static String getGameId() {
    return NeoData.getInstance().getGameId();
  }

  public static void getIAANotify(Activity activity, String orderId, String customData) {
    // The consume payload goes to the client callback before the order is saved locally, and the
    // notify task is pushed to a background thread last, so the calling thread does not wait on
    // that task.
    NeoAdManagerProxy.iaaConsumeOrder(activity, orderId, customData);
    ClientPayOrderStore.getInstance().saveOrder(activity, orderId, "2");
    NeoLog.i("getIAANotify","getIAANotify orderId:", orderId);
    ThreadUtil.runInSubThread(new IaaNotifyTask(activity, orderId));
  }

  public static void getIAAOrderId(Activity activity, String productId, String adUnitId, String customData,
                                   NeoIAAOrderIdCallBack neoIAAOrderIdCallBack) {
    NeoLog.i("getIAAOrderId","getIAAOrderId customData:", customData);
    // The dialog is shown before the task is queued and is passed to it along with the callback;
    // nothing in this method dismisses it.
    LoadingDialog loadingDialog = new LoadingDialog(activity);
    loadingDialog.showLoading();
    ThreadUtil.runInSubThread(new IaaOrderIdTask(activity, customData,
        productId,adUnitId, neoIAAOrderIdCallBack,loadingDialog));
  }

  public static void getIAAProductList(AdProductLCallBack adProductLCallBack) {
    DeviceUtil.getIAAProductList(adProductLCallBack);
  }

  public static String getOpId() {
    return NeoData.getInstance().getOpId();
  }

  public static void initAdId() {
    // The result comes back through the callback rather than as a return value, so adId may still
    // be unset when this method returns.
    NeoSDK.getInstance()
        .getAdidV5(new VIPLevelCallBack() {
          @Override // com.fenlevo.neosdk.callback.VIPLevelCallBack
          public void onError(int i, String str) {
          }

          @Override // com.fenlevo.neosdk.callback.VIPLevelCallBack
          public void onSuccess(String str) {
            adId = str;
          }
        });
  }

  public static void logD(String str) {
    NeoLog.d(str);
  }

  public static void logE(String str) {
    NeoLog.e(str);
  }

  public static void logI(String str) {
    NeoLog.i(str);
  }

  public static boolean onCheck(String name, Activity activity, boolean need) {
    return NeoUtils.onCheck(name, activity, need);
  }

  public static void showToast(Activity activity, String message) {
    ToastHelper.toast(activity, message);
  }
}
