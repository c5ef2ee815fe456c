/*
 * Delivers a payment failure to the static PayMPay.initCallBack, passing the integer code as a
 * decimal string; initCallBack must be set before this runs.
 */
package com.fenlevo.neosdk.module.pay;

public final class PayFailCallbackRunnable implements Runnable {
    public final int code;
    public final String message;

    public PayFailCallbackRunnable(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        PayMPay.initCallBack.onPayFail("" + this.code, this.message);
    }
}
