/*
 * When run, opens the shared progress dialog over the activity held by the listener, reading that
 * field only at run time.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class OpenProgressTask implements Runnable {
   public final VkLoginListener listener;

   public OpenProgressTask(VkLoginListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      ProgressUtil progressUtil = ProgressUtil.getInstance();
      Activity activity = this.listener.activity;
      progressUtil.openProgressDialog(activity);
   }
}
