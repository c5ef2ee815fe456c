/*
 * Starts a purchase from the pay dialog's pay button. Once NeoUtils.onCheck allows it, payType
 * picks the boolean passed to getOrderId: 1 and 2 send false, 3 sends true.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.Map;

public final class PayButtonClickListener implements View.OnClickListener {
    public final NeoPayDialog panel;
    public final Map extraParams;
    public final InitCallBack callback;

    public PayButtonClickListener(NeoPayDialog panel, Map extraParams, InitCallBack callback) {
        this.panel = panel;
        this.extraParams = extraParams;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // If onCheck returns true, the click is blocked entirely.
        if (NeoUtils.onCheck("pay", panel.activity, true)) return;
        if(panel.payType==1||panel.payType==2){
            PayManager.getInstance().getOrderId(panel.activity,extraParams, NeoManager.getInstance().getGameData(), false, callback);
        } else if (panel.payType == 3) {
            PayManager.getInstance().getOrderId(panel.activity, extraParams,NeoManager.getInstance().getGameData(), true, callback);
        } else {
            // Any other value, such as 0 when nothing was selected, is set to 1 and the price
            // refreshed before ordering, so the dialog shows what is requested.
            panel.payType = 1;
            panel.updatePrice();
            NeoLog.i("setPayBtn", "未选择支付方式，默认官方支付：", "");
            PayManager.getInstance().getOrderId(panel.activity, extraParams,NeoManager.getInstance().getGameData(), false, callback);
        }
    }
}
