/*
 * Post-login step that shows a login toast chosen by the result's type. When hasPlayGames holds,
 * it binds the account for types 5 and 6. It then starts the login URL flow with a
 * CountDownOkCallback and resumes and replays pending payments through PayManager.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.SdkInitializer;

public final class LoginResultTask implements Runnable {

 public final LoginManager loginManager;
 public final Map          params;

 public LoginResultTask(LoginManager loginManager, Map params) {
  this.loginManager = loginManager;
  this.params       = params;
 }

 @Override
 public final void run() {
  Object typeObj = this.params.get("type");
  // A missing type counts as "0"; a non-String value throws ClassCastException outside the try.
  String type    = (null == typeObj) ? "0" : (String) typeObj;

  List toastCodes = new ArrayList();
  toastCodes.add(String.valueOf(0));
  toastCodes.add(String.valueOf(1));
  toastCodes.add(String.valueOf(2));
  toastCodes.add(String.valueOf(5));
  toastCodes.add(String.valueOf(8));
  toastCodes.add(String.valueOf(6));
  toastCodes.add(String.valueOf(12));
  toastCodes.add(String.valueOf(10));
  toastCodes.add(String.valueOf(11));
  toastCodes.add(String.valueOf(16));
  toastCodes.add(String.valueOf(17));

  // Listed types get the type-specific toast unless isZD is set. For example, type "3", or any
  // type while isZD holds, gets the generic showLoginToast.
  if (toastCodes.contains(type) && !NeoData.getInstance().isZD()) {
   NeoUtils.showLoginToastNew(this.loginManager.act, type);
  } else {
   NeoUtils.showLoginToast(this.loginManager.act);
  }

  try {
   if (LoginManager.hasPlayGames()) {
    // Compares the raw map value, so a missing type never binds; bind failures are only printed,
    // so the steps below still run.
    if ("5".equals(this.params.get("type")) || "6".equals(this.params.get("type"))) {
     this.loginManager.googlePcBind(
      (String) this.params.get("account"),
      (String) this.params.get("accessToken")
     );
    }
   }
  } catch (Exception e) {
   e.printStackTrace();
  }

  SdkInitializer.getInstance().showLoginUrl(new CountDownOkCallback(this));
  if (NeoUtils.isTransfer("pay")) {
   PayManager.getInstance().onResume();
  }
  // Runs after every login, whether or not the pay transfer flag is set.
  PayManager.makeupOrderList(this.loginManager.act);
 }
}
