/*
 * Click listener that asks for a new verification code image: it runs the check named
 * refreshImgCode against the manager's current activity, and refreshes the code on the dialog's
 * own activity only when that check returns false.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

public final class RefreshCodeClickListener implements View.OnClickListener {
   public final LoginDialog2 dialog;

   public RefreshCodeClickListener(LoginDialog2 dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      NeoManager manager = NeoManager.getInstance();
      Activity currentActivity = manager.getAct();
      boolean enabled = true;
      if (!NeoUtils.onCheck("refreshImgCode", currentActivity, enabled)) {
         Activity activity = this.dialog.activity;
         NeoUtils.refreshcode(activity, enabled);
      }
   }
}
