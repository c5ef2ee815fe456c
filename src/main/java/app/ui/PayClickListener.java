/*
 * When its view is clicked, starts a payment with the stored parameters and callback, but only
 * after the "pay" check passes.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.Map;

public final class PayClickListener implements View.OnClickListener {
    public final PayDialog holder;
    public final Map payParams;
    public final InitCallBack callback;

    public PayClickListener(PayDialog holder, Map payParams, InitCallBack callback) {
        this.holder = holder;
        this.payParams = payParams;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // A true result from onCheck blocks this click, so no payment starts; the false flag to
        // startPayment is passed as given.
        boolean isBlocked = NeoUtils.onCheck("pay", holder.activity, true);
        if (!isBlocked) {
            PaymentManager.getInstance().startPayment(holder.activity, payParams, false, callback);
        }
    }
}
