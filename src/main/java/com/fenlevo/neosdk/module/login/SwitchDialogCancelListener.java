/*
 * Click handler that dismisses the switch-account dialog of the task that installed it.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

/**
 * 用于关闭切换账号对话框
 */
public final class SwitchDialogCancelListener implements View.OnClickListener {

 public final SwitchAccountDialogTask switchTask;

 public SwitchDialogCancelListener(SwitchAccountDialogTask switchTask) {
  this.switchTask = switchTask;
 }

 @Override
 public final void onClick(View view) {
  // Reads switchDialog at click time, so it dismisses the dialog currently stored on loginManager.
  this.switchTask.loginManager.switchDialog.dismiss();
 }
}
