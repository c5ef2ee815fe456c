/*
 * Handles the done click on the dialog shown by PayWallDialogShower: reports completion to the
 * stored pay callback, clears the in-pay flag, closes the dialog and saves the order with status
 * "1".
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

import app.ui.ClientPayOrderStore;

public final class PayDoneClickListener
  implements View.OnClickListener
{
  public final PayWallDialogShower owner;

  public PayDoneClickListener(PayWallDialogShower owner)
  {
    this.owner = owner;
  }

  public final void onClick(View view)
  {
    NeoUtils.logOnClick("neosdk_pay_done", 4);
    // Game id 188 or higher, such as 200, gets onPayDone(""); lower ids such as 150 get
    // onPaySuccess().
    if (Integer.valueOf(NeoData.getInstance().getGameId()).intValue() >= 188)
      PayMPay.initCallBack.onPayDone("");
    else
      PayMPay.initCallBack.onPaySuccess();
    PayManager.getInstance().isInpay = false;
    this.owner.payInstance.neoPayCall.dismiss();
    this.owner.payInstance.neoPayCall = null;
    ClientPayOrderStore.getInstance().saveOrder(this.owner.activity, this.owner.message, "1");
  }
}
