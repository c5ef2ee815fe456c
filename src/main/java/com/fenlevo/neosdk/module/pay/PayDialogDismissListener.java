/*
 * On any dismissal of the dialog it clears PayMPay's neoPayCall reference, so the closed dialog is
 * no longer held.
 */
package com.fenlevo.neosdk.module.pay;

import android.content.DialogInterface;

public final class PayDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  public final PayWallDialogShower owner;

  public PayDialogDismissListener(PayWallDialogShower owner)
  {
    this.owner = owner;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    this.owner.payInstance.neoPayCall = null;
  }
}
