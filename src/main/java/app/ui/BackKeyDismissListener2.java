package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class BackKeyDismissListener2 implements DialogInterface.OnKeyListener {
   public final RelativeLayout layout;
   public final Dialog dialog;

   public BackKeyDismissListener2(RelativeLayout relativeLayout, Dialog dialog) {
      this.layout = relativeLayout;
      this.dialog = dialog;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // A repeat count of 0 means only the first press counts. Returning
      // false lets the dialog handle back as well.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         this.layout.setVisibility(View.GONE);
         LoginDialog.getInstance().setupDialog(this.dialog);
      }

      return false;
   }
}
