/*
 * Dismisses the held payment dialog on the first back-key event of a press and ignores
 * auto-repeated events while the key is held.
 */
package com.fenlevo.neosdk.module.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
  public final NeoPayDialog dialog;

  public BackKeyListener(NeoPayDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      this.dialog.dismiss();
    }
    // Returning false leaves the event unconsumed, so the dialog's default key handling still
    // runs.
    return false;
  }
}
