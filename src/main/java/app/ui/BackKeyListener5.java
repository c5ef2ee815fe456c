/*
 * Closes the owning BindClaimDialog on the initial back-key event and ignores repeats from a held
 * key. It never consumes the key, so the dialog still sees it.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener5 implements DialogInterface.OnKeyListener {
   public final BindClaimDialog owner;

   public BackKeyListener5(BindClaimDialog bindClaimDialog) {
      this.owner = bindClaimDialog;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         owner.dismiss();
      }
      return false;
   }
}
