/*
 * Dismisses the owning BindDialogView when back is pressed, reacting only to the initial key event
 * and not to auto-repeats. The false return leaves the key unconsumed.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
   public final BindDialogView owner;

   public BackKeyDialogListener(BindDialogView dialogView) {
      this.owner = dialogView;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         owner.dismiss();
      }
      return false;
   }
}
