/*
 * Shows the shared delete-account dialog on the login manager's activity, creating the singleton
 * on first use.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.DeleteAccountDialog2;

public final class ActivityActionTask implements Runnable {

 public final FastLoginVerifyTask2 holder;

 public ActivityActionTask(FastLoginVerifyTask2 holder) {
  this.holder = holder;
 }

 @Override
 public final void run() {
  // Later runs reuse and reshow the same instance.
  if (DeleteAccountDialog2.instance == null) {
   DeleteAccountDialog2.instance = new DeleteAccountDialog2();
  }
  DeleteAccountDialog2.instance.show(this.holder.loginManager.act);
 }
}
