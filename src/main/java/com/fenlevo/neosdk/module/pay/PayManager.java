/*
 * Runs in-app payments as a single shared instance. A product list is fetched from the server
 * (productHttp, then productList). On a plain listing it is handed on to a platform or web list.
 * While paying, the game's productId is checked against that list and an order is created; onPay
 * then routes to Google Play billing, a web pay, a channel platform or a "neob" deduction. Play
 * purchases found by queries go through processPurchases: those carrying a profile id are reported
 * and later consumed, and the rest are parked in goodsList, goodsMap or preRegistration. Most
 * billing calls first need payInit, since they restart the connection or call payInit and return
 * while billingClient is null or isConnection is false.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DeductionRunnable;
import app.ui.ExceptionLogger;
import app.ui.InitManager;
import app.ui.LocalizedTextAppender;
import app.ui.PrefsUtil;
import app.ui.SdkInitializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    /**
     * Created lazily by getInstance; every caller shares this one object's state.
     */
    private static PayManager payManager;

    /**
     * Null until payInit builds it. Methods that find it null call payInit and return without
     * doing their work.
     */
    BillingClient billingClient = null;
    private int toConnection = 0;
    
    /**
     * True during a pay flow (getOrderId, goodsNotify) and false for a plain listing
     * (getProductList). productList and productListFail choose their branch from it.
     */
    boolean isPay = false;

    /**
     * Static time in milliseconds of the last onCheck call, shared across all callers. Zero means
     * onCheck has not run yet.
     */
    private static long firstTime = 0;

    String mOrderId = "";
    /**
     * Guards billing calls. While it is false, callers start the connection through
     * delayConnection before or instead of using the client.
     */
    boolean isConnection = false;
    /**
     * Set by getOrderId and cleared by closePay. While it is set, a new getOrderId fails with
     * 1903009 instead of starting a second order.
     */
    public boolean isInpay = false;

    /**
     * Maps a sku id to its price string. getSkuPriceGoogle returns "" for an id that is not in the
     * map.
     */
    HashMap<String, String> skuMapGoogle = new HashMap<String, String>();
    /**
     * Filled in productList with productId to purchaseOptionId from the server list. A repeated
     * productId overwrites the earlier option.
     */
    Map<String, String> productOptionMap = new HashMap<String, String>();

    /**
     * Cache lifetime in seconds for skuList, compared in getProductList. 300 means five minutes.
     */
    public int productTiem = 300;

    /**
     * Ids of purchased non-pre-registration products that have no profile id. onResume clears it
     * before re-querying, and clearProduct removes single ids.
     */
    List<String> goodsList = new ArrayList<String>();
    /**
     * Holds the Purchase for every unattributed product, pre-registration ones included, keyed by
     * the purchase's first product id.
     */
    Map<String, Purchase> goodsMap = new HashMap<String, Purchase>();

    /**
     * Product id of a pre-registration purchase, kept only when the account has no stored pre id;
     * otherwise empty.
     */
    String preRegistration = "";

    boolean isGoodsNotify = false;

    /**
     * Counts notify resends. processPurchases and payNotfiyFail reset it to 0, and reNotifyHttp
     * increments it.
     */
    int reNotify = 0;
    /**
     * Factor in retry's back-off: the wait is 2000 * retryTime² ms, so 1 gives 2 seconds.
     */
    int retryTime = 1;

    OnClientConsumeCallBack mConsumeCallBack;

    /**
     * Used for UI-thread posts and preferences. payInit and getOrderId replace it, and
     * getProductList resets it to the NeoManager context.
     */
    Activity act;
    InitCallBack payallBack;
    /**
     * Pay parameters of the current flow. googlePay and getOrderIdToPay read the "productId" key
     * from it.
     */
    Map<String, String> mParams;
    Map<String, String> goodsParams;
    List<String> skuList;
    /**
     * Seconds of SystemClock.elapsedRealtime at which skuList was cached.
     */
    long mListTime = 0;

    /**
     * Must be in seconds since boot, because getProductList compares it with elapsedRealtime() /
     * 1000.
     */
    public void setmListTime(long mListTime) {
        this.mListTime = mListTime;
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    public String getSkuPriceGoogle(String skuId) {
        if(skuMapGoogle != null && skuMapGoogle.containsKey(skuId)) {
            return skuMapGoogle.get(skuId);
        } else {
            return "";
        }
    }

    // account -> access token of accounts that started a payment
    Map<String, String> saveToken = new HashMap<String, String>();


    private PayManager() {
    }

    public String getmOrderid() {
        return mOrderId;
    }

    public void setmOrderid(String mOrderid) {
        this.mOrderId = mOrderid;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized PayManager getInstance() {
        if (payManager == null) {
            payManager = new PayManager();
        }
        return payManager;
    }

    public OnClientConsumeCallBack getConsumeCallBack() {
        return mConsumeCallBack;
    }

    public void setOnClientConsumeCallBack(OnClientConsumeCallBack consumeCallBack) {
        this.mConsumeCallBack = consumeCallBack;
    }


    /**
     * Builds the client only once, so later calls reuse it. Every call still retries the
     * connection and reloads the stored accounts into saveToken.
     */
    public void payInit(Activity c) {
        this.act = c;
        try {
            if (billingClient == null) {

                // Pending one-time purchases must be enabled for the client to build.
                // PurchasesUpdateListener receives the purchase updates.
                PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

                billingClient = BillingClient.newBuilder(act)
                        .enableAutoServiceReconnection()
                        .enablePendingPurchases(params)
                        .setListener(new PurchasesUpdateListener(this))
                        .build();
            }
            // Only starts connecting if the client is not connected yet.
            delayConnection();
            getAllAccount(act);
        } catch (Exception e) {
            NeoLog.e("payInit", "payInit Exception", e);
        }
    }

    /**
     * Routes a created order. With neobPay it runs a deduction. On an open platform, payType 1
     * goes to web pay, payType 2 to Google or the channel depending on the "pay" transfer flag,
     * and any other payType uses defaultPayEnabled to choose between that same Google-or-channel
     * pick and web pay. Otherwise it pays through Google Play directly.
     */
    public void onPay(final String orderId, boolean neobPay) {
        this.mOrderId = orderId;
        NeoLog.i("checkPlatform isOpenPlatform:" + NeoManager.getInstance().getIsOpenPlatform());
        if (neobPay) {
        	UdpMsgUtil.paway("neob");
        	InitManager initManager = InitManager.getInstance();
        	Activity activity = act;
        	GameData gameData = NeoManager.getInstance().getGameData();
        	InitCallBack callBack = payallBack;
        	// InitManager receives the activity and a static callback before the deduction runs on
        	// a worker thread.
        	initManager.activity = activity;
        	InitManager.initCallback = callBack;
        	NeoUtils.logOnClick("neosdk_pay_toPay_check", 3);
        	NeoLog.i("pay", "neob   pay " + orderId, "");
        	ThreadUtil.runInSubThread(new DeductionRunnable(initManager, activity, orderId, false, gameData, callBack));
        } else if (NeoManager.getInstance().getIsOpenPlatform()) {
            // The progress dialog opened by getOrderId is closed before any payment UI appears.
            ProgressUtil.getInstance().closeProgressDialog();

            if (NeoPayDialog.getInstance().payType == 1) {
            	UdpMsgUtil.paway("web");
                PayMPay.getInstance().pay(act, NeoManager.getInstance().getGameData(), orderId, payallBack);

            } else if (NeoPayDialog.getInstance().payType == 2) {
                if (NeoUtils.isTransfer("pay")) {
                	UdpMsgUtil.paway("gg");
                    googlePay(orderId);
                } else {
                	UdpMsgUtil.paway("channel");
                    NeoUtils.logOnClick("neosdk_pay_toPay_check", 5);
                    NeoPlatform.getInstance().pay(mParams, NeoManager.getInstance().getGameData(), orderId);
                }

            } else {
                if (SdkInitializer.getInstance().defaultPayEnabled) {
                    if (NeoUtils.isTransfer("pay")) {
                    	UdpMsgUtil.paway("gg");
                        googlePay(orderId);
                    } else {
                    	UdpMsgUtil.paway("channel");
                        NeoUtils.logOnClick("neosdk_pay_toPay_check", 5);
                        NeoPlatform.getInstance().pay(mParams, NeoManager.getInstance().getGameData(), orderId);
                    }
                } else {
                    PayMPay.getInstance().pay(act, NeoManager.getInstance().getGameData(), orderId, payallBack);
                }

            }
        } else {
            // When not connected, the connection is started and DelayedPayTask waits 1000 ms for
            // it; when already connected the task is posted with no delay.
            int delay = 0;
            // give the billing connection time to come up
            if (!isConnection) {
                delayConnection();
                delay = 1000;
            }
            // With no client the order is not paid in this call: payInit only builds and connects
            // the client.
            if (billingClient == null) {
                payInit(act);
                return;
            }
            // The no-argument Handler binds to the calling thread's Looper, so this path must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new DelayedPayTask(this, orderId), delay);
        }
    }

           
    
    /**
     * Returns false when Play services are missing or out of date, after showing the library's
     * non-cancelable error dialog with request code 2001. Any Throwable also returns false and
     * shows a toast.
     */
    private boolean checkGoogle(Activity c){

        try {

            int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(c);
            if (isAvailable != ConnectionResult.SUCCESS) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(c, isAvailable, 2001);
                dialog.setCancelable(false);
                dialog.show();
                c.runOnUiThread(new PlayServicesErrorTask(this, isAvailable));
                return false;
            }
        } catch (Throwable e) {
            c.runOnUiThread(new PlayServicesExceptionTask(this, e));
            ToastHelper.toast(c, NeoLanguageData.getInstance().getString("Neo_gp_payemnt_error") + " Exception:" + e.getLocalizedMessage());
            return false;
        }
        NeoLog.i("checkGoogle", "Google payment environment is not available!", "");
        return true;
    }

    /**
     * Applies the same connection and client guards as onResume, then runs BillingResumeChecker on
     * a worker thread.
     */
    public void getPurchasesSubs() {

        NeoLog.i("getPurchasesSubs", "###getPurchasesSubs retryTime:", String.valueOf(retryTime));
        if (!isConnection) {
            delayConnection();
            return;
        }
        if (billingClient == null) {
            payInit(act);
            return;
        }

        ThreadUtil.runInSubThread(new BillingResumeChecker(this));

    }

    /**
     * Queries details only for mParams' "productId" as an in-app product, and
     * ProductDetailsCallback continues with the orderId. Any exception here, including a null
     * mParams, fails the order with 1903001.
     */
    public void googlePay(final String orderId) {
        NeoLog.i("googlePay", "Google Pay starts\uff1a", orderId);
        NeoUtils.logOnClick("neosdk_pay_toPay_check", 1);

        try {
            List<QueryProductDetailsParams.Product> eachProductIds = new ArrayList<>();
            QueryProductDetailsParams.Product.Builder tempProduct = QueryProductDetailsParams.Product.newBuilder();
            tempProduct.setProductId(mParams.get("productId")).setProductType(BillingClient.ProductType.INAPP);
            eachProductIds.add(tempProduct.build());
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(eachProductIds).build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsCallback(this, orderId));
            ProgressUtil.getInstance().closeProgressDialog();
        } catch (Exception e) {
            NeoLog.e("googlePay", "Google Pay failed to open! Exception :", e);
            createOrderFail(1903001, "Google Pay failed to open! Exception :" + e.getLocalizedMessage(), "", "");
            ProgressUtil.getInstance().closeProgressDialog();
        }

    }

    /**
     * Unlike the other billing methods, a missing connection does not stop this one: the
     * connection is restarted and the purchase flow is still posted to the UI thread.
     */
    final void pay(String orderId, final ProductDetails productDetails) {

        NeoLog.i("pay", "ProductDetails. to pay !", "");

        if (!isConnection) {
            delayConnection();
        }

        if (billingClient == null) {
            payInit(act);
            return;
        }

        ProgressUtil.getInstance().closeProgressDialog();

        act.runOnUiThread(new PurchaseLauncher(this, productDetails, orderId));

        // Records the current account's token in memory and in "pay_account" so getAllAccount can
        // reload it. A failure, such as no logged-in user, is only logged and does not affect the
        // launched purchase.
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(act);
            saveToken.put(userInfo.getAccount(), userInfo.getAccessToken());
            save(act, userInfo.getAccount(), userInfo.getAccessToken());
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("pay to save account Exception:"));
        }

    }


    /**
     * Serves the cached skuList if it is younger than productTiem seconds, and fetches from the
     * server otherwise. Example: with mListTime 1000, a call at 1250 s reuses the cache (250 ≤
     * 300), while a call at 1301 s refetches.
     */
    public void getProductList(InitCallBack payallBack, boolean isAllPorcduct) {
        NeoLog.i("getProductList", "google pay  getProductList!", "");
        act = NeoManager.getInstance().getContext();
        // Clearing isPay makes productList report the list instead of creating an order.
        isPay = false;
        // A null callback keeps the callback from the previous flow.
        if (null != payallBack) this.payallBack = payallBack;
        // the cached list is reused for productTiem seconds
         boolean isGet = SystemClock.elapsedRealtime() / 1000 - mListTime <= productTiem;
        NeoLog.i("getProductList", "isGet skuList!=null:" + (skuList != null) + " , isGet:" + (SystemClock.elapsedRealtime() / 1000 - mListTime), "");

        if (skuList != null && isGet) {
            NeoLog.i("getProductList", "isGet skulist:", skuList.toString());

            act.runOnUiThread(new ProductSuccessTask2(this, isAllPorcduct, this.payallBack));

        } else {
            productHttp(false, isAllPorcduct);
        }
    }

    /**
     * An order is created only when the game's productId is in the server list. Otherwise the flow
     * fails with 1903007 and isInpay is cleared.
     */
    public void getOrderIdToPay(ArrayList<String> pids, boolean retry) {
        if (checkProductId(pids, mParams.get("productId"))) {
            createHttp(retry);
        } else {
            NeoLog.e("getOrderIdToPay", "checkProductId is null! game productId:" + mParams.get("productId"), "");
            createOrderFail(1903007, "checkProductId is null!", "", "");
        }
    }

    /**
     * Entry point of a pay flow. It runs the Google environment check, refreshes existing
     * purchases, rejects a concurrent order, opens the progress dialog, then fetches the product
     * list with isPay set, which leads through productList to order creation.
     */
    public void getOrderId(final Activity c, Map<String, String> payParams, GameData gdata, boolean retry, InitCallBack allCallBack) {

        this.payallBack = allCallBack;
        this.act = c;
        isGoodsNotify = false;
        isPay = true;
        NeoLog.i("getOrderId", "isInpay:" + isInpay, "");
        NeoLog.i("getOrderId", "payParams:", payParams.toString());
        NeoLog.i("getOrderId", "isRecharge:", String.valueOf(SdkInitializer.getInstance().rechargeOpen));

        if(!SdkInitializer.getInstance().rechargeOpen && !SdkInitializer.getInstance().paymentwallOpen){
            // checkGoogle runs, and may show its dialog, whenever the "pay" transfer flag holds.
            // defaultPayEnabled is tested only after it.
            if (NeoUtils.isTransfer("pay") && !checkGoogle(c)&& SdkInitializer.getInstance().defaultPayEnabled){
                NeoLog.e("getOrderId", "The phone does not have a Google environment and cannot be initialized\uff01", "");
                createOrderFail(1900005, LocalizedTextAppender.appendLocalized("Neo_no_gadid", new StringBuilder("")), "", "");
                return;
            }
        }
        
        // Existing purchases are re-queried before a new one starts.
        if(SdkInitializer.getInstance().defaultPayEnabled && NeoUtils.isTransfer("pay"))	onResume();

        // This duplicate check runs after the Google check and onResume, so a repeated call still
        // triggers both before it is rejected.
        if (isInpay) {
            NeoLog.e("getOrderId", "The payment is in progress, please do not repeat the operation!", "");
            createOrderFail(1903009, "The payment is in progress, please do not repeat the operation!", "", "");
            return;
        }
        ProgressUtil.getInstance().openProgressDialog(c);

        this.mParams = payParams;

        isInpay = true;
        // ProgressCloseTask runs 10000 ms (10 s) later, whether or not the flow has finished.
        ThreadUtil.runPostDelayed(new ProgressCloseTask(this), 10000);

        productHttp(retry, true);


    }

    /**
     * Re-runs a delivery with the given params. It checks the stored act rather than c, requires
     * rechargeOpen (otherwise 1903009), and fetches the list with isPay set. It neither sets
     * isInpay nor opens a progress dialog.
     */
    public void goodsNotify(final Activity c, Map<String, String> payParams, GameData gdata, InitCallBack allCallBack) {
        this.payallBack = allCallBack;
        isGoodsNotify = true;
        this.mParams = payParams;
        this.goodsParams = payParams;
        isPay = true;
        NeoLog.i("goodsNotify", "payParams:", payParams.toString());

        if (!checkGoogle(act)) {
            NeoLog.e("goodsNotify", "The phone does not have a Google environment and cannot be initialized\uff01", "");
            createOrderFail(1900005, LocalizedTextAppender.appendLocalized("Neo_no_gadid", new StringBuilder("")), "", "");
            return;
        }
    	onResume();
        if (!SdkInitializer.getInstance().rechargeOpen) {
            NeoLog.e("goodsNotify", "The recharge has been closed and cannot be recharged\uff01", "");
            createOrderFail(1903009, "Recharge is closed\uff01", "", "");
            return;
        }
        productHttp(false, true);
    }

    /**
     * Only clears isInpay; nothing else is reset.
     */
    public void closePay() {
        isInpay = false;
    }

    /**
     * Clears goodsList so that PurchaseQueryTask can rebuild it from a fresh query. goodsMap and
     * preRegistration are left as they are.
     */
    public void onResume() {
        NeoLog.i("onResume", "queryPurchases onResume! retryTime:", String.valueOf(retryTime));

        if (!isConnection) {
            delayConnection();
            return;
        }

        if (billingClient == null) {
            payInit(act);
            return;
        }
        goodsList.clear();

        ThreadUtil.runInSubThread(new PurchaseQueryTask(this));

    }

    /**
     * A null list throws inside the try and yields false. A null productId matches only if the
     * list itself holds null.
     */
    private boolean checkProductId(ArrayList<String> productIds, String productId) {
        try {
            if (productIds.contains(productId)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
        return false;
    }

    final void reCancelOrderHttp(String orderId, String errorMsg) {
        NeoLog.i("reCancelOrderHttp", "re reCancelOrderHttp ########", "");

        NeoLog.i("reCancelOrderHttp", "cancelOrder error msg:", errorMsg);

    }

    /**
     * Called once a delivery is confirmed. It drops the product from both holding collections and
     * clears preRegistration, whichever product was passed.
     */
    private void clearProduct(String productId) {
        NeoLog.i("clearProduct", "############## clearProduct:", productId);
        preRegistration = "";
        goodsList.remove(productId);
        goodsMap.remove(productId);
        NeoLog.i("clearProduct", "############## clearProduct:" + productId + " , " + goodsList + " , " + goodsMap.toString(), "");
    }

    // remembers a pre-registration product for the logged-in account
    final void checkPreId(String v) {
        // The match is case-sensitive here, while processPurchases lowercases the id before its
        // ".pre." test.
        NeoLog.i("checkPreId", "### savePreferences  productId\uff1a", v);
        if (v.contains(".pre.")) {
            UserInfo ui = LoginManager.getInstance().getUserLoginInfo(act);
            NeoLog.i("checkPreId", "### savePreferences  set  userInfo.getAccount()\uff1a", ui.getAccount());
            PrefsUtil.saveStringPreference(act, "neo_pre_product", ui.getAccount(), v);
        }
    }

    /**
     * True only when "neo_pre_product" holds an entry keyed by the current account. Any exception,
     * such as no logged-in user, gives false.
     */
    private boolean isHasPreId() {
        try {
        	UserInfo ui = LoginManager.getInstance().getUserLoginInfo(act);
            Map<String, ?> allContent;
            // Locks the same monitor that deletAccount holds while editing, so a read does not
            // overlap that write.
            synchronized (PrefsUtil.class) {
                allContent = act.getSharedPreferences("neo_pre_product", Context.MODE_PRIVATE).getAll();
            }
            NeoLog.i("isHasPreId", "allContent.size\uff1a" + allContent.size(), "");
            if (!allContent.isEmpty() && allContent.containsKey(ui.getAccount())) {
                return true;
            }
        } catch (Exception e) {
            NeoLog.i("isHasPreId", "### isHasPreId  Exception\uff1a", e.getMessage());
        }
        return false;
    }

    /**
     * These helpers only move network calls onto a worker thread; results come back through
     * methods such as productList, productListFail and reCreateOrderHttp.
     */
    private void productHttp(boolean retry, boolean isAllPorcduct) {
        NeoLog.i("productHttp", "android productHttp########", "");
        ThreadUtil.runInSubThread(new ProductListHttpTask(this, retry, isAllPorcduct));
    }

    private void createHttp(boolean retry) {
        NeoLog.i("createHttp", "android createHttp########", "");
        ThreadUtil.runInSubThread(new CreateOrderHttpTask(this, retry));
    }

    final void cancelOrder(String orderId) {
        NeoLog.i("cancelOrder", "android cancelOrder########", "");
        ThreadUtil.runInSubThread(new CancelOrderTask(this, orderId));
    }

    final void notifyHttp(String signature, String data, String sign, String orderId) {
        NeoLog.s("notifyHttp", "android notifyHttp########", "");
        ThreadUtil.runInSubThread(new PayNotifyTask(this, data, signature, sign, orderId));
    }

    /**
     * Expects a JSON array of objects that each carry "productId" and "purchaseOptionId". For
     * example, [{"productId":"a","purchaseOptionId":"o1"}] gives the ids [a] and stores a→o1. A
     * parse error is only logged, so no callback fires and isInpay keeps its value.
     */
    public void productList(String msg, boolean retry, boolean isAllPorcduct) {

        try {
            ArrayList<String> productIds = new ArrayList<String>();
            JSONArray ja = new JSONArray(msg);
            NeoLog.i("productList", "productsSuccess:", ja.toString());
            for (int i = 0; i < ja.length(); i++) {
                JSONObject temp = ja.getJSONObject(i);

                final String productId = temp.getString("productId");
                final String purchaseOptionId = temp.getString("purchaseOptionId");
                productIds.add(productId);
                productOptionMap.put(productId,purchaseOptionId);
            }
            if (isPay) {
                NeoLog.i("productList", "to pay!", "");
                getOrderIdToPay(productIds, retry);
            } else {
            NeoLog.i("productList", "get productsSuccess!", "");
            // The platform lists products only on an open platform that does not transfer pay; all
            // other cases use the web list.
            if(NeoManager.getInstance().getIsOpenPlatform() && !NeoUtils.isTransfer("pay")){
                NeoPlatform.getInstance().getProductList(productIds);
            } else{
            	PayMPay.getInstance().getProductListNew(act,payallBack, productIds, isAllPorcduct);
            }
            }

        } catch (JSONException e) {
   
            NeoLog.e("productList", "products JSONException:",e);
        }

    }

    /**
     * Reported as a pay failure while paying and as a product failure otherwise. Nothing is
     * reported when payallBack is null, and a failure while paying clears isInpay.
     */
    public void productListFail(final int code, final String msg, final String sign, String requsetData) {
        NeoLog.i("productListFail", "productListFail:", msg);
        // Runs on every failure, before the callback checks.
        NeoUtils.logOnClick("neosdk_pay_product_list", 1);
        if (isPay) closePay();
        if (payallBack != null) {
            if (isPay) {
                NeoLog.i("productList", "to onPayFail !", "");
                payallBack.onPayFail("" + code, msg);
            } else {
                payallBack.onProductFail("" + code, msg);
            }

        }
    }

    final void reproductHttp(int code, String msg, String sign, String data) {
        NeoLog.i("reproductHttp", "reproductHttp########", "");
        productListFail(code, msg, sign, data);
    }

    /**
     * Asks Play billing for details of every id as an in-app product. SkuDetailsResponseListener
     * gathers the results into the fresh skuList. When Play cannot be used yet, the web list
     * answers this call and the connection is started for later calls.
     */
    public void getSkuDetail(List<String> productIdList, boolean isAllPorcduct) {

        try {
        	// without a billing connection fall back to the web product list
        	if (!isConnection) {
        		NeoLog.i("getSkuDetail", "getSkuDetail", "!isConnection");
        		NeoLog.i("go to PayMPay getProductList");
        		PayMPay.getInstance().getProductList(act, payallBack, isAllPorcduct);
        		delayConnection();
        		
        		return;
        	}

        	if (billingClient == null) {
        		NeoLog.i("getSkuDetail", "getSkuDetail", "billingClient == null");
        		NeoLog.i("go to PayMPay getProductList");
        		// The client is built after the fallback, so this call still gets the web list.
        		PayMPay.getInstance().getProductList(act, payallBack, isAllPorcduct);
        		payInit(act);
        		return;
        	}

            NeoLog.i("getSkuDetail", "productIdList:", productIdList.toString());
            final ArrayList<ProductDetails> skuList = new ArrayList<>();
            List<QueryProductDetailsParams.Product> eachProductIds = new ArrayList<>();
            for (String productId : productIdList) {
                QueryProductDetailsParams.Product.Builder tempProduct = QueryProductDetailsParams.Product.newBuilder();
                tempProduct.setProductId(productId).setProductType(BillingClient.ProductType.INAPP);
                eachProductIds.add(tempProduct.build());
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(eachProductIds).build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new SkuDetailsResponseListener(this, isAllPorcduct, skuList));
        } catch (Exception e) {
            NeoLog.e("onProductDetailsResponse", "getSkus Exception:", e);
            // With a callback set, an exception posts ProductListRefreshTask to the UI thread;
            // without one, it is only logged.
            if (payallBack != null) {
                act.runOnUiThread(new ProductListRefreshTask(this, isAllPorcduct));
            }
        }
    }

    /**
     * Refreshes purchases when nothing is held or no pre-registration is known, then runs
     * GoodsListTask 1500 ms later to give the async query time. The Handler needs a Looper on the
     * calling thread.
     */
    public void getGoodsList(GoodsListCallBack allCallBack) {

        NeoLog.i("getGoodsList", "############## getGoodsList:" + (goodsList != null && goodsList.size() > 0) + "", "");
        NeoLog.i("############## preRegistration:" + preRegistration);

        try {
            if (goodsList == null || goodsList.size() <= 0 || TextUtils.isEmpty(preRegistration)) {
                onResume();
            }
            new Handler().postDelayed(new GoodsListTask(this, allCallBack), 1500);
        } catch (Exception e) {
            NeoLog.e("getGoodsList", "############## getGoodsList:", e);
        }
    }

    /**
     * Posts a failure toast to the UI thread, clears isInpay and saves a type-7 log entry with the
     * code, message and post data.
     */
    public void createOrderFail(int code, final String msg, String sign, String data) {

        NeoUtils.logOnClick("neosdk_pay_orderID", 1);

        ThreadUtil.runInUiThread(new PayFailToastTask(this, code, msg));
        closePay();
        Collections.getInstance().saveLog(act, 7, "2", NeoUtils.getPostData(sign, data), "payFail code:" + code + " , msg:" + msg, "");

    }

    /**
     * Sends a UDP warning carrying the code, message and request parts, then fails the order
     * through createOrderFail.
     */
    final void reCreateOrderHttp(int code, String msg, String sign, String data) {
        NeoLog.i("reCreateOrderHttp", "reCreateOrderHttp########", "");

        HashMap<String, Object> creteOrderAccountNil = new HashMap<String, Object>();
        creteOrderAccountNil.put("code", code);
        creteOrderAccountNil.put("msg", msg);
        creteOrderAccountNil.put("data", sign);
        creteOrderAccountNil.put("sign", data);
        UdpMsgUtil.sendWarnMsg("creteOrderAccountNil", "error:" + creteOrderAccountNil);

        createOrderFail(code, msg, sign, data);
    }

    /**
     * Needs act to be set, because the notify task is posted through it.
     */
    public void toNotify(final Purchase purchase) {
        NeoLog.i("toNotify", "purchase toNotify!", "");

        act.runOnUiThread(new PurchaseNotifyTask(this, purchase));
    }

    // returns true when called again within 2.5 seconds of the previous call
    public static boolean onCheck() {
        synchronized (PayManager.class) {
            long time = System.currentTimeMillis();
            if (firstTime == 0) {
                firstTime = time;
                return false;
            }

            // Every call stores its time, even a blocked one. Trace: calls at 0, 1000, 3000 and
            // 6000 ms return false, true (1000 apart), true (2000 apart) and false (3000 apart).
            if ((firstTime != 0 && time - firstTime > 2500)) {
                firstTime = time;
                return false;
            }
            firstTime = time;
            NeoLog.e(" onCheck: Do not click more than 2 seconds!:");
            return true;
        }
    }

    /**
     * Resets the resend count and waits in retry before re-querying purchases. The code, message
     * and request parts are not used.
     */
    public void payNotfiyFail(int code, String msg, String sign, String data) {
        reNotify = 0;
        retry();
    }

    /**
     * clearProduct runs at once, without waiting for the async consume and even when
     * consumePurchase returned early for lack of a connection.
     */
    public void payNotfiySuccess(JSONObject reJson, String productId) throws JSONException {
        consumePurchase(reJson, productId);
        clearProduct(productId);
    }

    /**
     * Used for pre-registration purchases, which are consumed straight away. A missing key or a
     * billing error is only logged.
     */
    private void toConsumePurchase(Purchase purchase) {
        try {

            final JSONObject reJson = new JSONObject(purchase.getOriginalJson());
            String productId = reJson.getString("productId");

            consumePurchase(reJson, productId);
        } catch (Exception e) {
        	NeoLog.w("Ex:"+e);
        }

    }


    final void processPurchases(List<Purchase> purchases) {
        NeoLog.i("processPurchases", "queryPurchases processPurchases:", String.valueOf(purchases.size()));

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                NeoLog.i("processPurchases", "+purchase.getOriginalJson():", purchase.getOriginalJson());

                try {

                    final JSONObject reJson = new JSONObject(purchase.getOriginalJson());

                    List<String> productIds = purchase.getProducts();

                    NeoLog.i("processPurchases", "###Purchase productIds size:", String.valueOf(productIds.size()));

                    NeoLog.i("processPurchases", "###Purchase productIds:", productIds.toString());

                    String payload;
                    try {
                        payload = reJson.getString("obfuscatedProfileId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        payload = "";
                    }

                    if (TextUtils.isEmpty(payload)) {
                        // purchases without a profile id are kept for later delivery
                        NeoLog.i("processPurchases", "###payload is null", productIds.get(0));
                        // A ".pre." id is matched case-insensitively and consumed immediately. It
                        // becomes preRegistration only when the account has no pre id stored yet.
                        if (productIds.get(0).toLowerCase().contains(".pre.")) {
                            toConsumePurchase(purchase);
                            if (!isHasPreId()) {
                                NeoLog.i("processPurchases", "### set preRegistration!", "");
                                preRegistration = productIds.get(0);
                            } else {
                                NeoLog.i("processPurchases", "###payload is isHasPreId!not to set preRegistration!", "");
                            }
                        } else {
                            NeoLog.i("### set goodsList!");
                            goodsList.add(productIds.get(0));
                        }
                        // A later purchase of the same product replaces the earlier Purchase here,
                        // while goodsList can hold the id twice.
                        goodsMap.put(productIds.get(0), purchase);
                    } else {

                        try {
                            long purchaseTime = purchase.getPurchaseTime();
                            long currentTime = System.currentTimeMillis();
                            // older than two days
                            if (currentTime - purchaseTime > 172800000) {
                                // Old purchases are only logged; they are still reported below.
                                Collections.getInstance().saveLog(act, 7, "2", "", "purchaseTime is big purchaseTime:" + purchaseTime + " , currentTime:" + currentTime, "");
                            }

                            // The current account's token is stored again, as in pay, so that it
                            // survives restarts.
                            UserInfo ui = LoginManager.getInstance().getUserLoginInfo(act);
                            saveToken.put(ui.getAccount(), ui.getAccessToken());
                            save(act, ui.getAccount(), ui.getAccessToken());
                        } catch (Exception e) {
                            NeoLog.i("processPurchases", "###payload purchaseTime Exception:", e.getLocalizedMessage());
                        }


                        // The method returns rather than skipping one item. When another report
                        // came less than 2.5 s earlier, the rest of this list waits for a later
                        // query, so a quick batch reports at most one attributed purchase.
                        if (onCheck()) {
                            NeoLog.i("processPurchases interceptor toNotify!!");
                            return;
                        }
                        NeoLog.i("processPurchases", "###payload is:", payload);
                        // A fresh report starts with the full resend budget.
                        reNotify = 0;
                        toNotify(purchase);
                    }

                } catch (JSONException e) {
   
                    NeoLog.e("processPurchases", "+purchase JSONException():",e);
                }
            }
        }

    }


    /**
     * Needs "purchaseToken" in the JSON; without it a JSONException goes to the caller. Without a
     * connection or client it returns without consuming, and ConsumeListener handles the result of
     * the async consume.
     */
    public void consumePurchase(JSONObject reJson, final String productId) throws JSONException {
        if (!isConnection) {
            delayConnection();
            return;
        }

        if (billingClient == null) {
            payInit(act);
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(reJson.getString("purchaseToken")).build();
        billingClient.consumeAsync(consumeParams, new ConsumeListener(this, productId, reJson));

    }



    /**
     * Resends while reNotify is 0 to 3, so four resends follow a first failure. The fifth failure
     * goes to payNotfiyFail, which resets reNotify to 0; the increment below then leaves it at 1.
     */
    final void reNotifyHttp(String sign, String data, String sig, String orderId, int code, String msg, String sign2, String data2) {
        NeoLog.s("reNotifyHttp", "reNotifyHttp########", "");


        if (reNotify <= 3) {
            notifyHttp(data, sig, orderId, sign);
        } else {
            payNotfiyFail(code, msg, sign2, data2);
        }

        reNotify++;
    }

    /**
     * Waits 2000 * retryTime² ms on the caller's thread before re-querying purchases: 2 s for 1, 8
     * s for 2, 18 s for 3. An interrupt skips the re-query.
     */
    private void retry() {
        NeoLog.i("retry", "pay notify Will try again soon", "");

        try {
            Thread.sleep(1000 * 2 * retryTime * retryTime);
            onResume();
            NeoLog.i("retry", "NEO_GPA_NOTIFY_RETRY " + retryTime, "");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every account-to-token entry saved in "pay_account" into saveToken, so that accounts
     * from earlier runs are known after payInit. An exception stops the copy but keeps the entries
     * already loaded.
     */
    private void getAllAccount(Activity act) {
        try {
            NeoLog.i("pay account getAllAccount");
            Map<String, ?> allContent;
            synchronized (PrefsUtil.class) {
                allContent = act.getSharedPreferences("pay_account", Context.MODE_PRIVATE).getAll();
            }
            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                String account = entry.getKey();
                String value = entry.getValue().toString();

                saveToken.put(account, value);
                NeoLog.i("pay getAllAccount key:" + account);
            }
        } catch (Exception e) {
            NeoLog.w("pay account save account catch Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Starts MakeupOrderTask on a worker thread only when initData's "makeupOrder" is the string
     * "1". A value that is not a String throws inside the try and is only printed.
     */
    public static void makeupOrderList(Activity act) {
        NeoLog.i("pay account makeupOrderList");
        if (SdkInitializer.getInstance().initData.containsKey("makeupOrder")) {
            try {
                String openStatus = (String) SdkInitializer.getInstance().initData.get("makeupOrder");
                if ("1".equals(openStatus)) {
                    ThreadUtil.runInSubThread(new MakeupOrderTask(act));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the account from memory and from "pay_account". commit writes synchronously while
     * the PrefsUtil lock is held.
     */
    final void deletAccount(Activity act, String account) {
        try {
            NeoLog.i("pay account deletAccount:" + account);
            saveToken.remove(account);
            synchronized (PrefsUtil.class) {
                SharedPreferences.Editor editor = act.getSharedPreferences("pay_account", Context.MODE_PRIVATE).edit();
                editor.remove(account);
                editor.commit();
            }
        } catch (Exception e) {
            NeoLog.w("pay account deletAccount catch Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Acknowledges only purchases that are PURCHASED and not yet acknowledged; any other purchase
     * is left untouched. The result goes to AcknowledgeResponseListener.
     */
    public void acknowledgePurchase(Purchase purchase) {
        NeoLog.i("acknowledgePurchase", "onConsumeResponse notifyPlatform acknowledgePurchase", "");

        if (!isConnection) {
            delayConnection();
            return;
        }

        if (billingClient == null) {
            payInit(act);
            return;
        }


        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {


            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeResponseListener(this));
        }
    }

    /**
     * Ends the connection only while isConnection is true. billingClient stays set, so a later
     * payInit reuses this client instead of building a new one.
     */
    public void onDestory() {

        try {
            if (isConnection && billingClient != null) billingClient.endConnection();
        } catch (Exception e) {
            NeoLog.e("onDestory", "billingClient Exception:", e);
        }

    }

    /**
     * CancelOrderTask2 is posted through act, so act must be set.
     */
    public void cancleOrder() {
        act.runOnUiThread(new CancelOrderTask2(this));
    }

    public void toGoodsNotify(String data) {

        ThreadUtil.runInSubThread(new GoodsNotifyTask(this, data));
    }

    /**
     * The token is stored under the account as key in "pay_account", which getAllAccount reads
     * back. A failure is only logged.
     */
    final void save(Activity act, String account, String token) {
        try {
            NeoLog.i("pay account save account:" + account);
            PrefsUtil.saveStringPreference(act, "pay_account", account, token);
        } catch (Exception e) {
            NeoLog.w("pay account save account catch Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * Calls startConnection at once when a client exists and isConnection is false. With no client
     * it does nothing, which is why callers also check billingClient and fall back to payInit.
     */
    private void delayConnection(){
        if(billingClient != null && !isConnection)  billingClient.startConnection(new BillingConnectionListener(this));
    }

}
