/*
 * Reports a failed product query. If PayMPay's static initCallBack is set, it receives the error
 * code as text together with the message. In every case, a log record built from the same code and
 * message is saved through Collections against PayMPay's activity.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.log.Collections;

/**
 * 商品查询失败回调
 */
public final class ProductFailTask implements Runnable {
    public final int errorCode;
    public final String errorMsg;
    public final PayMPay payMPay;

    public ProductFailTask(PayMPay payMPay, int errorCode, String errorMsg) {
        this.payMPay = payMPay;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public final void run() {
        InitCallBack initCallBack = PayMPay.initCallBack;
        if (initCallBack != null) {
            // The int code is turned into text by concatenation, for example 1903005 becomes
            // "1903005".
            initCallBack.onProductFail(errorCode + "", errorMsg);
        }
        Collections.getInstance().saveLog(payMPay.activity, 15,
                "2",
                NeoUtils.getPostData("",""), NeoUtils.getErrorMsg(errorCode, errorMsg),"");
    }
}
