/*
 * Background job that asks the server for a payment page for an order, opens the returned address
 * in a browser, then swaps the pay dialog for the follow-up dialog. Any exception, including a
 * failed request or launch, closes the progress dialog and reports failure code 1903012 through
 * PayMPay.onPayFail.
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

import app.ui.LogUploader;

public final class PaymentWallLaunchTask
  implements Runnable
{
  public final PayMPay payMPay;
  public final GameData gameData;
  public final String orderId;

  public PaymentWallLaunchTask(PayMPay payMPay, GameData gameData, String orderId)
  {
    this.payMPay = payMPay;
    this.gameData = gameData;
    this.orderId = orderId;
  }

  public final void run()
  {
    try
    {
      HashMap params = new HashMap();
      params.put("op_id", NeoData.getInstance().getOpId());
      params.put("game_id", NeoData.getInstance().getGameId());
      params.put("server_id", this.gameData.getServerId());
      params.put("order_id", this.orderId);
      params.put("role_id", this.gameData.getRoleId());
      params.put("set_channel", "1");
      params.put("choose_channel", "0");
      NeoLog.i("pay", "params:" + params, "");
      // The whole response body is used as the page address.
      String payUrl = new HttpResult().doPost(NeoUrl.payMentWallUrl(), params);
      NeoLog.i("pay", "payment to pay:", payUrl);
      // The progress dialog is closed before the browser opens, on success and in the catch alike.
      ProgressUtil.getInstance().closeProgressDialog();
      // Open the returned payment page in an external browser.
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.addFlags(268435456);
      intent.setData(Uri.parse(payUrl));
      this.payMPay.activity.startActivity(intent);
      NeoPayDialog.getInstance().dismiss();
      PayMPay pay = this.payMPay;
      // The same order id is handed to showPayCallDialog, which shows the next dialog on the UI
      // thread.
      pay.showPayCallDialog(pay.activity, this.orderId);
    }
    catch (Exception exception)
    {
      ProgressUtil.getInstance().closeProgressDialog();
      NeoLog.e("pay", "payment to pay Exception:", exception);
      this.payMPay.onPayFail(1903012, "payment to pay Exception:" + exception.getLocalizedMessage());
      LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.payMentWallUrl(), exception);
    }
  }
}
