/*
 * Starts SupportActivity for a result from the given activity, passing the page URL and whether to
 * show a close control.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Intent;

public final class OpenWebActivityTask implements Runnable {

 public final Activity activity;
 public final String   url;
 public final boolean  closeViewVisible;

 public OpenWebActivityTask(Activity activity, String url, boolean closeViewVisible) {
  this.activity         = activity;
  this.url              = url;
  this.closeViewVisible = closeViewVisible;
 }

 @Override
 public final void run() {
  Intent intent = new Intent(this.activity, SupportActivity.class);
  // SupportActivity receives the URL under webUrl and the close flag under showCloseView.
  intent.putExtra("webUrl", url);
  intent.putExtra("showCloseView", closeViewVisible);
  // The outcome arrives in this activity's onActivityResult with request code 10001.
  this.activity.startActivityForResult(intent, 10001);
 }
}
