/*
 * Closes the shared progress dialog and resets the owner PaymentManager's paymentInProgress flag,
 * for use as a posted Runnable.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class CloseProgressTask2 implements Runnable {
    public final PaymentManager owner;

    public CloseProgressTask2(PaymentManager paymentManager) {
        this.owner = paymentManager;
    }

    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
        owner.paymentInProgress = false;

    }


}
