/*
 * Handles the result of the common pre-payment request. On success it logs the click and picks a
 * route from the SdkInitializer and NeoData flags. Server JSON mode creates the order directly,
 * and switchEnabled runs the coin check through parseNeoB. When default pay, paymentwall and the
 * pay transfer flag are all set, it shows the default dialog; otherwise it creates the order
 * directly. On error it reports the failure to NeoManager.callBack on the UI thread.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.common.CommonManager;
import com.fenlevo.neosdk.module.pay.NeoPayDialog;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

import app.ui.SdkInitializer;

public final class PayCommonCallBack implements CommonManager.CommonCallBack {
    public final NeoManager manager;
    public final Map params;

    public PayCommonCallBack(NeoManager neoManager, Map map) {
        this.manager = neoManager;
        this.params = map;
    }

    @Override
    public final void onSuccess(String data) {
        NeoUtils.logOnClick("dc_neo_sdk_pay_click", 0);
        NeoLog.logOne("isReview", String.valueOf(SdkInitializer.getInstance().serverJsonDisabled));

        if (SdkInitializer.getInstance().serverJsonDisabled || NeoData.getInstance().isServerJsonMode()) {
            //return default payview
            PayManager.getInstance().getOrderId(this.manager.act, this.params, manager.mGameData, false, NeoManager.callBack);
            //no run bpay process
            return;
        }
        //enable discount pop
        if (SdkInitializer.getInstance().switchEnabled && !SdkInitializer.getInstance().serverJsonDisabled && !NeoData.getInstance().isServerJsonMode()) {
            // The server JSON mode checks in the condition above are always false here, because of
            // the early return.
            this.manager.parseNeoB(this.params, true);
        } else {
            //if not match any determined condition, return default way
            if (SdkInitializer.getInstance().defaultPayEnabled && SdkInitializer.getInstance().paymentwallOpen && NeoUtils.isTransfer("pay")) {
                // All three flags are needed here; if any one is off, the flow falls through to
                // direct order creation.
                NeoPayDialog.getInstance().showDialog(this.manager.act, this.params, NeoManager.callBack);
            } else {
                //normal payment way
                PayManager.getInstance().getOrderId(this.manager.act, this.params, manager.mGameData, false, NeoManager.callBack);
            }
        }

    }


    @Override
    public final void onError(int i, String str) {

        NeoLog.i("pay", "callCommon onError code:" + i + " , error:" + str, "");
        // The failure is delivered on the UI thread with the code turned into a string, and
        // nothing is reported when callBack is null.
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (NeoManager.callBack != null) {
                    NeoManager.callBack.onPayFail(i + "", str);
                }
            }
        });
    }
}
