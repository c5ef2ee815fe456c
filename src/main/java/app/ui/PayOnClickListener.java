/*
 * Click listener for the pay dialog that starts a payment using the stored params and callback.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.Map;

public final class PayOnClickListener implements View.OnClickListener {
    public final PayDialog owner;
    public final Map params;
    public final InitCallBack callback;

    public PayOnClickListener(PayDialog owner, Map params, InitCallBack callback) {
        this.owner = owner;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        // Payment starts only when NeoUtils.onCheck for "pay" returns false; a true result makes
        // the click do nothing here. The false flag is passed to startPayment unchanged.
        if (!NeoUtils.onCheck("pay", owner.activity, true)) {
            // 创建订单
            PaymentManager.getInstance().startPayment(owner.activity, params, false, callback);
        }
    }
}
