/*
 * Key listener that a SwitchAccountDialogTask installs on its switch-account dialog.
 */
package com.fenlevo.neosdk.module.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听按键的监听器
 *
 * 按任何键都会关闭切换账号对话框
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {

 public final SwitchAccountDialogTask switchTask;

 public DialogKeyListener(SwitchAccountDialogTask switchTask) {
  this.switchTask = switchTask;
 }

 @Override
 public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
  // Reads switchDialog at key time; returning false leaves the event unconsumed, so default
  // handling still runs.
  this.switchTask.loginManager.switchDialog.dismiss();
  return false;
 }
}
