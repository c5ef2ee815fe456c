/*
 * Self-rescheduling token check: each run calls loginManager.checkToken, then posts itself on
 * loginManager.handler after a randomised delay, so it repeats until removed from that handler.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.ui.SdkInitializer;

public final class PeriodicTokenCheckTask implements Runnable {

 public final LoginManager loginManager;

 public PeriodicTokenCheckTask(LoginManager loginManager) {
  this.loginManager = loginManager;
 }

 @Override
 public final void run() {
  int randomValue = loginManager.random.nextInt(600);
  int result;

  NeoLog.i("checkToken RandomTime : " + randomValue);
  // The delay in seconds is tokenCheckLimit plus 0 to 599; for example, limit 300 and random 120
  // give 420 s, posted as 420000 ms.
  result = SdkInitializer.getInstance().tokenCheckLimit + randomValue;
  NeoLog.i("checkToken Timer last check " + result + " time");
  loginManager.checkToken();
  int loop;
  long delayMillis;
  loop = result;
  delayMillis = loop * 1000L;
  loginManager.handler.postDelayed(this, delayMillis);
 }
}
