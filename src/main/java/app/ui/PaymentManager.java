/*
 * Drives a purchase. startPayment rejects a second concurrent payment, shows progress, schedules a
 * progress close after 10 seconds and fetches products on a worker thread. handleProductList turns
 * the returned JSON array into product IDs, and checkProductIdAndCreateOrder starts order creation
 * only when the requested productId is among them. Failures post PayFailRunnable2 with an error
 * code on the UI thread. neoPay separately builds and shows the payment choice dialog held in
 * PayDialog.current. State is shared through the singleton's fields.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentManager {
    /**
     * Created lazily by the synchronized getInstance, so all callers share one instance and its
     * fields.
     */
    public static PaymentManager instance;
    /**
     * Set true when a payment starts. While it is true, every further startPayment call is
     * rejected with code 1903009.
     */
    public boolean paymentInProgress = false;
    public Activity activity;
    public InitCallBack initCallback;
    public Map payParams;

    // 获取 PaymentManager 类的单例实例，使用 synchronized 确保线程安全。
    public synchronized static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    // 启动支付流程
    public final void startPayment(final Activity activity, final Map payParams, final boolean withPaging, InitCallBack callba) {
        // The callback and activity are overwritten even when this call is then rejected as a
        // duplicate.
        this.initCallback = callba;
        this.activity = activity;
        NeoLog.i("getOrderId", "isInpay:" + paymentInProgress, "");
        // payParams must be non-null, because it is logged before any check.
        NeoLog.i("getOrderId", "payParams:", payParams.toString());
        if (paymentInProgress) {
            NeoLog.e("getOrderId", "The payment is in progress, please do not repeat the operation!", "");
            ThreadUtil.runInUiThread(new PayFailRunnable2(this, 1903009, "The payment is in progress, please do not repeat the operation!"));
            return;
        }
        ProgressUtil.getInstance().openProgressDialog(activity);
        // Stored only for accepted calls. checkProductIdAndCreateOrder later reads productId from
        // it.
        this.payParams = payParams;
        paymentInProgress = true;
        // Closes the progress dialog after 10000 ms, whatever the state of the requests.
        ThreadUtil.runPostDelayed(new CloseProgressTask2(this), 10000L);
        NeoLog.i("productHttp", "android productHttp########", "");
        // withPaging is passed on to ProductHttpTask and, through handleProductList, to order
        // creation.
        ThreadUtil.runInSubThread(new ProductHttpTask(this, withPaging));
    }


    // 支付界面
    // 该方法用于显示支付界面
    public static void neoPay(final Activity activity, Map map, InitCallBack initCallBack) {
        // Reuses the one shared PayDialog, replacing its activity and product parameters on each
        // call.
        if (PayDialog.current == null) {
            PayDialog.current = new PayDialog();
        }
        // 保存上下文和支付参数
        PayDialog.current.activity = activity;
        PayDialog.current.productParams = map;
        NeoLog.i("showPayView", "NeoPayView pay:", "");
        try {
            // 如果计费选择框已经存在并且正在显示，则直接返回，防止重复操作
            if (PayDialog.current.dialog != null && PayDialog.current.dialog.isShowing()) {
                NeoLog.i("showPayView", "NeoPayView Not closed, no operation！", "");
            } else {
                // 创建支付选择框
                PayDialog.current.dialog = new Dialog(PayDialog.current.activity);
                // 设置支付选择框无标题并设置背景
                PayDialog.current.dialog.requestWindowFeature(1);
                PayDialog.current.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog cannot be cancelled by touch. The back key goes to BackKeyListener2
                // instead.
                PayDialog.current.dialog.setCancelable(false);
                PayDialog.current.dialog.setOnKeyListener(new BackKeyListener2(PayDialog.current));
                // 构建支付选择框的界面，并展示
                PayDialog.current.buildPayView(PayDialog.current.dialog, map, initCallBack);
                // Any open progress dialog is closed just before the payment dialog appears.
                ProgressUtil.getInstance().closeProgressDialog();
                PayDialog.current.dialog.show();
            }
        } catch (Exception ex) {
            NeoLog.e("showPayView", "NeoPayView pay Exception:", ex);
        }
    }

    // 处理获取产品列表的结果
    public final void handleProductList(String productsStr, boolean withPaging) {
        try {
            ArrayList arrProductId = new ArrayList();
            // The input must be an array of objects that each have a productId string. For
            // example, [{"productId":"a"},{"productId":"b"}] gives [a, b]. Malformed input fails
            // with 1903007, the same code as a missing product.
            JSONArray jsonArray = new JSONArray(productsStr);
            NeoLog.i("productList", "productsSuccess:", jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject getJson = jsonArray.getJSONObject(i);
                arrProductId.add(getJson.getString("productId"));
            }
            checkProductIdAndCreateOrder(arrProductId, withPaging);
        } catch (JSONException e) {
            NeoLog.e("productList", "products JSONException:", e);
            ThreadUtil.runInUiThread(new PayFailRunnable2(this, 1903007, "checkProductId is null!"));
        }
    }

    // 判断产品ID是否有效并创建订单的方法
    public final void checkProductIdAndCreateOrder(ArrayList<String> productIdList, boolean withPaging) {
        // When payParams has no productId this is null, contains returns false, and the call takes
        // the failure path.
        String productId = (String) payParams.get("productId");
        boolean flag = false;
        try {
            // Requires an exact equals match. IDs that differ only in case or whitespace fail.
            if (productIdList.contains(productId))
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flag) {// 游戏传入的商品ID在商品列表中
            NeoLog.i("createHttp", "android createHttp########", "");
            ThreadUtil.runInSubThread(new CreateOrderTask(this, withPaging));
        } else {
            // 商品ID不在商品列表中
            NeoLog.e("getOrderIdToPay", "checkProductId is null! game productId:" + payParams.get("productId"), "");
            ThreadUtil.runInUiThread(new PayFailRunnable2(this, 1903007, "checkProductId is null!"));
        }
    }
}
