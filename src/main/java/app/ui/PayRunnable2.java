/*
 * Starts the payment for one product, choosing the path from the order task's isForced flag. When
 * it is set, this calls UdpMsgUtil.paway, stores the activity and InitCallBack on InitManager,
 * logs the click, and runs a DeductionRunnable on a background thread. Otherwise it passes the
 * product to PayMPay with the payment manager's activity, the current game data and the same
 * callback.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.pay.PayMPay;

public final class PayRunnable2 implements Runnable {
    public final CreateOrderTask owner;
    public final String productId;

    public PayRunnable2(CreateOrderTask createOrderTask, String productId) {
        this.owner = createOrderTask;
        this.productId = productId;
    }

    @Override
    public final void run() {
        PaymentManager payment = this.owner.owner;
        String productId = this.productId;
        boolean forced = this.owner.isForced;
        if (forced) {
            UdpMsgUtil.paway("neob");
            InitManager instance = InitManager.getInstance();
            Activity activity = payment.activity;
            GameData gameData = NeoManager.getInstance().getGameData();
            InitCallBack initCallBack = payment.initCallback;
            // activity is set on the InitManager instance, but initCallback is a static field, so
            // the callback stored here is shared by all users of InitManager.
            instance.activity = activity;
            InitManager.initCallback = initCallBack;
            NeoUtils.logOnClick("neosdk_pay_toPay_check", 3);
            NeoLog.i("pay", "neob   pay " + productId, "");
            // The DeductionRunnable gets the same activity, product, game data and callback, with
            // the flag true.
            ThreadUtil.runInSubThread(new DeductionRunnable(instance, activity, productId, true, gameData, initCallBack));
            return;
        }
        PayMPay.getInstance().pay(payment.activity, NeoManager.getInstance().getGameData(), productId, payment.initCallback);
    }
}
