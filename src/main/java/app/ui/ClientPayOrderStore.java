/*
 * Tracks client-paid orders in an in-memory map keyed by order id and in a SharedPreferences file
 * per account, named client_order_ plus the account. saveOrder sends payType "2" to a background
 * OrderInfoTask and otherwise starts a PayPollTask on the UI thread when client pay mode is on.
 * removeOrder clears an order from both stores, and loadOrders reads the account's file back.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;
import java.util.Map;

/*
* @Description:  客户端支付订单存储
*/
public final class ClientPayOrderStore implements RetryTarget {
    /**
     * Created on the first getInstance call; every caller after that shares the same orders map.
     */
    public static ClientPayOrderStore instance;
    //key为订单号 value可存储其他信息
    public final HashMap orders = new HashMap();

    public static ClientPayOrderStore getInstance() {
        if (instance == null) {
            instance = new ClientPayOrderStore();
        }
        return instance;
    }

    /**
     * @Description 移除订单
     */
    public void removeOrder(Activity activity, String orderId) {
        NeoLog.d("client pay remove order start：" + orderId);
        // The memory entry goes even when no user is logged in; the stored entry is removed only
        // when the login info has a non-empty account.
        orders.remove(orderId);
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
        if (userInfo != null) {
            String userId = userInfo.getAccount();
            if (!TextUtils.isEmpty(userId)) {
                Boolean commit = activity.getSharedPreferences("client_order_" + userId, Context.MODE_PRIVATE).edit().remove(orderId).commit();
                NeoLog.d("client pay remove order local：" + commit);
            }
        }
    }

    /**
     * 保存订单
     */
    public void saveOrder(Context context, String orderId, String payType) {
        NeoLog.d("client pay save order start：" + orderId);
        // payType must be non-null; "2" goes to OrderInfoTask and returns without starting any
        // polling.
        if (payType.equals("2")) {
            NeoLog.d("client iaa order");
            IaaOrderListener callback = new IaaOrderListener();
            ThreadUtil.runInSubThread(new OrderInfoTask(orderId, payType, callback));
            return;
        }
        //客户端支付模式下开始轮询订单
        boolean clientPay = NeoData.getInstance().isClientPay();
        NeoLog.d("pay mode client/server:" + clientPay);
        if (clientPay) {
            NeoLog.d("client pay or iap order, to start polling");
            // Any other payType is polled only in client pay mode; in server mode saveOrder just
            // logs.
            ThreadUtil.runInUiThread(new PayPollTask(this, context, orderId, payType));
        }
    }

    /**
     * @Description 获取订单
     */

    public static HashMap loadOrders(Activity activity) {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
        if (userInfo != null) {
            String userId = userInfo.getAccount();
            if (!TextUtils.isEmpty(userId)) {
                Map<String, ?> all = activity.getSharedPreferences("client_order_" + userId, Context.MODE_PRIVATE).getAll();
                HashMap result = new HashMap();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    // Only String values are copied and other types are dropped; with no user or
                    // an empty account the method returns null, not an empty map.
                    if (entry.getValue() instanceof String)
                        result.put(entry.getKey(), (String) entry.getValue());
                }
                return result;
            }
        }
        return null;
    }
}
