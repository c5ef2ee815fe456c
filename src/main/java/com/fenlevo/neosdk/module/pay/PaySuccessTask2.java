/*
 * Handles a completed payment. It first calls the pay callback's onPaySuccess and logs a click
 * event. It then reports a "Purchase" analytics event whose price is PayMPay's SKU price for the
 * listener's purchaseId, formatted by CoinFormatter and labelled with the currency code USD.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.HashMap;

import app.ui.CoinFormatter;

/**
 * 支付成功回调并上报付费事件
 */
public final class PaySuccessTask2 implements Runnable {
    public final ConsumeListener notifier;

    public PaySuccessTask2(ConsumeListener notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        notifier.payManager.payallBack.onPaySuccess();
        NeoUtils.logOnClick("dc_neo_sdk_pay_success",0);
        // An exception while building or sending the analytics event is caught and only logged, so
        // it cannot undo the success callback, which has already run.
        try{
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("price", CoinFormatter.format(PayMPay.getInstance().getSkuPrice(notifier.purchaseId)));
            valueMap.put("price_currency_code", "USD");
            // baLogEvent埋点，上报付费事件
            NeoUtils.baLogEvent(notifier.payManager.act, "Purchase", "Purchase",0, valueMap);
        }catch (Exception e){
            NeoLog.i("payNotfiySuccess","### payNotfiySuccess baLogEvent  Exception：",e.getMessage());
        }
    }
}
