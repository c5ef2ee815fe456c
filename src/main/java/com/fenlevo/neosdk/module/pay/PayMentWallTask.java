/*
 * Requests a payment page for an existing order and opens it in an external viewer. It posts the
 * order, server and role IDs along with fixed channel flags, and treats the raw response body as
 * the URL. It launches that URL with ACTION_VIEW, then dismisses the pay view and shows the
 * pay-call dialog. The progress dialog is closed on both the success and the failure path.
 */
package com.fenlevo.neosdk.module.pay;

import android.content.Intent;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import common.ErrorReporter;

public final class PayMentWallTask implements Runnable {
    public final PayMPay pay;
    public final GameData data;
    public final String orderId;

    public PayMentWallTask(final PayMPay payMPay, final GameData gameData, final String orderId) {
        pay = payMPay;
        data = gameData;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        try {
            HashMap params = new HashMap<>();
            params.put("op_id", NeoData.getInstance().getOpId());
            params.put("game_id", NeoData.getInstance().getGameId());
            params.put("server_id", data.getServerId());
            params.put("order_id", orderId);
            params.put("role_id", data.getRoleId());
            params.put("set_channel", "1");
            params.put("choose_channel", "0");
            NeoLog.i("pay", "params:" + params, "");
            String result = new HttpResult().doPost(NeoUrl.payMentWallUrl(), params);
            NeoLog.i("pay", "payment to pay:", result);
            ProgressUtil.getInstance().closeProgressDialog();
            // NEW_TASK starts the viewer in a separate task.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(result));
            pay.activity.startActivity(intent);
            NeoPayView.getInstance().dismiss();
            pay.showPayCallDialog(pay.activity);
        } catch (Exception e) {
            ProgressUtil.getInstance().closeProgressDialog();
            NeoLog.e("pay", "payment to pay Exception:", e);
            pay.onPayFail(1903012, "payment to pay Exception:" + e.getLocalizedMessage());
            ErrorReporter.report(UploadLogConstant.PAY, NeoUrl.payMentWallUrl(), e);
        }
    }
}
