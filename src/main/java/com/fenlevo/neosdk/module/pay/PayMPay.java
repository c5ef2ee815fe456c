/*
 * Singleton that drives product-list loading and the browser-based payment flow. It remembers the
 * latest activity, which its failure and success helpers use to post callbacks onto the UI thread,
 * so getProductList, getProductListNew or pay must run before them. Network work runs on sub
 * threads, prices are read back from three maps keyed by product id, and the dialog shown after
 * payment is held in neoPayCall.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class PayMPay
{
  private static PayMPay platform;
  Activity activity;
  /**
   * Static, so one callback is shared by every caller and replaced by each pay call or notifying
   * product request.
   */
  static InitCallBack initCallBack;
  HashMap<String, Double> skuMap = new HashMap();
  HashMap<String, String> rubMap = new HashMap();
  HashMap<String, String> discountMap = new HashMap();
  app.ui.NeoPayDialog neoPayCall;
  List<String> skuList;
  /**
   * Counts product-list retries for reGetProduct.
   */
  int re = 0;

  private PayMPay()
  {
  }

  public static PayMPay getInstance()
  {
    if (platform == null)
      platform = new PayMPay();
    return platform;
  }

  final void onPayFail(int code, String message)
  {
    NeoUtils.logOnClick("neosdk_pay_fail", 0);
    // With no stored callback the failure is only logged as a click event.
    if (initCallBack != null)
      this.activity.runOnUiThread(new PayFailCallbackRunnable(code, message));
  }

  final void onProductFail(int code, String message)
  {
    this.activity.runOnUiThread(new ProductFailNotifier(this, code, message));
  }

  final void onProductSuccess(List products, boolean shouldNotify)
  {
    if (shouldNotify)
      this.activity.runOnUiThread(new ProductSuccessCallbackRunnable(this, products));
  }

  final void reGetProduct(boolean shouldNotify)
  {
    // Caps retries at two: with re at 0 and 1 a retry is scheduled, at 2 the call returns.
    if (this.re >= 2)
      return;
    this.re = (1 + this.re);
    // Timer(true) uses a daemon thread, so the pending 5 s retry does not keep the JVM from
    // exiting; the retry task runs on that timer thread.
    new Timer(true).schedule(new ProductListRetryTask(this, shouldNotify), 5000L);
  }

  public String getDiscountPrice(String productId)
  {
    if ((this.discountMap != null) && (this.discountMap.containsKey(productId)))
      return (String)this.discountMap.get(productId);
    return "";
  }

  public void getProductList(Activity activity, InitCallBack callBack, boolean shouldNotify)
  {
    NeoLog.i("getProductList", "PayMentWall Pay  getProductList ", "");
    this.activity = activity;
    // The callback is replaced only for notifying requests with a non-null callback; otherwise the
    // previous one stays.
    if (shouldNotify)
      if (callBack != null)
        initCallBack = callBack;
    ThreadUtil.runInSubThread(new ProductListLoader(this, shouldNotify, callBack));
  }

  public void getProductListNew(Activity activity, InitCallBack callBack, List<String> productIds, boolean shouldNotify)
  {
    NeoLog.i("getProductListNew", "getProductListNew Pay  getProductList ", "");
    this.activity = activity;
    if (shouldNotify)
      if (callBack != null)
        initCallBack = callBack;
    ThreadUtil.runInSubThread(new ProductListFetcher(this, productIds, shouldNotify, callBack));
  }

  public String getRubPrice(String productId)
  {
    if ((this.rubMap != null) && (this.rubMap.containsKey(productId)))
      return (String)this.rubMap.get(productId);
    return "";
  }

  public Double getSkuPrice(String productId)
  {
    // Unknown product ids give 0.0 here and "" from the other two price getters.
    if ((this.skuMap != null) && (this.skuMap.containsKey(productId)))
      return (Double)this.skuMap.get(productId);
    return Double.valueOf(0.0D);
  }

  public void pay(Activity activity, GameData gameData, String orderId, InitCallBack callBack)
  {
    this.activity = activity;
    initCallBack = callBack;
    NeoUtils.logOnClick("neosdk_pay_toPay_check", 4);
    NeoLog.i("pay", "PayMPay payment  pay " + orderId, "");
    ThreadUtil.runInSubThread(new PaymentWallLaunchTask(this, gameData, orderId));
  }

  public void showPayCallDialog(Activity activity, String orderId)
  {
    ThreadUtil.runInUiThread(new PayWallDialogShower(this, activity, orderId));
  }
}
