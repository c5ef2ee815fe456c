/*
 * Saves a payment order locally, then always hands it to PollTaskManager for polling. The order is
 * saved only when client-side payment is on or the pay type is not "1", and only for a logged-in
 * user with a non-empty account.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

public final class PayPollTask implements Runnable {
    public final ClientPayOrderStore payManager;
    public final Context context;
    public final String orderId;
    public final String payType;

    public PayPollTask(ClientPayOrderStore payMgr, Context ctx, String id, String type) {
        this.payManager = payMgr;
        this.context = ctx;
        this.orderId = id;
        this.payType = type;
    }

    @Override
    public final void run() {
        NeoLog.d("client pay, start polling");
        long timestamp = System.currentTimeMillis();

        boolean isClientPay = NeoData.getInstance().isClientPay();
        NeoLog.d("pay mode client/server:" + isClientPay);
        if (isClientPay || !this.payType.equals("1")) {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
            if (userInfo != null) {
                String account = userInfo.getAccount();
                if (!TextUtils.isEmpty(account)) {
                    String prefsKey = "client_order_" + account;
                    // Each account has its own preferences file keyed by order id; the value joins
                    // the pay type and start time, e.g. 2_ followed by the milliseconds, and
                    // commit's boolean result is only logged.
                    NeoLog.d("client pay,save order to local：" + this.orderId + "," + this.context.getSharedPreferences(prefsKey, 0).edit().putString(this.orderId, this.payType + "_" + timestamp).commit());
                }
            }
        }

        PollTaskManager.startPolling(new KeyValuePair(this.orderId, this.payType));
    }
}
