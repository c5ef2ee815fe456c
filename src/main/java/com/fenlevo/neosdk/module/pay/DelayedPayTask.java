/*
 * Runs a delayed pay request for one product. It either hands the request to the goods-notify path
 * or chooses between Google Play billing and the web page payment. The choice depends on server
 * flags in SdkInitializer and on the dialog's payType. Each payment branch first reports the
 * chosen way through UdpMsgUtil.paway.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.SdkInitializer;

public final class DelayedPayTask implements Runnable {
  public final PayManager manager;
  public final String productId;

  public DelayedPayTask(PayManager manager, String productId) {
    this.manager = manager;
    this.productId = productId;
  }

  @Override
  public final void run() {
    NeoLog.i(
        "onPay",
        " onCheck: Delayed execution Google Pay",
        "");
    // When goods-notify mode is set, no payment method is chosen at all.
    if (manager.isGoodsNotify) {
      manager.toGoodsNotify(productId);
      return;
    }

    // Chooses between Google Play billing and the web payment page.
    SdkInitializer sdkInitializer = SdkInitializer.getInstance();
    NeoLog.logOne(
        "isReview",
        String.valueOf(sdkInitializer.serverJsonDisabled));
    // serverJsonDisabled takes precedence over every other flag and forces Google Play.
    if (sdkInitializer.serverJsonDisabled) {
      UdpMsgUtil.paway("gg");
      manager.googlePay(productId);
    } else if (SdkInitializer.getInstance().defaultPayEnabled
        && SdkInitializer.getInstance().paymentwallOpen) {
      // With both flags on, payType 1 picks the web page, while 2 or any other value falls back to
      // Google Play.
      if (NeoPayDialog.getInstance().payType == 1) {
        UdpMsgUtil.paway("web");
        PayMPay.getInstance().pay(manager.act, NeoManager.getInstance().getGameData(),
            productId, manager.payallBack);
      } else if (NeoPayDialog.getInstance().payType == 2) {
        UdpMsgUtil.paway("gg");
        manager.googlePay(productId);
      } else {
        UdpMsgUtil.paway("gg");
        manager.googlePay(productId);
      }
    } else if (!SdkInitializer.getInstance().defaultPayEnabled
        && SdkInitializer.getInstance().paymentwallOpen) {
      // With the payment wall open and default pay off, the request always goes to the web page.
      UdpMsgUtil.paway("web");
      PayMPay.getInstance().pay(manager.act, NeoManager.getInstance().getGameData(),
          productId,
          manager.payallBack);
    } else {
      // With the payment wall closed, the request goes to Google Play regardless of
      // defaultPayEnabled.
      UdpMsgUtil.paway("gg");
      manager.googlePay(productId);
    }
  }
}
