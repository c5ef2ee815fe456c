/*
 * Adapts the web dialog's result to the TranslationCallBack held by the task that opened the
 * dialog.
 */
package com.fenlevo.neosdk.module.login;

import android.text.TextUtils;

import com.fenlevo.neosdk.callback.TranslationCallBack;

public final class TranslationResultCallback implements TranslationCallBack {

 public final CloudflareDialogTask task;

 public TranslationResultCallback(CloudflareDialogTask task) {
  this.task = task;
 }

 @Override
 public final void onError(int errorCode, String callBackMsg) {
  // The incoming errorCode is dropped; the caller always receives -1 with the original message.
  this.task.callback.onError(-1, callBackMsg);
 }

 @Override
 public final void onSuccess(String content) {
  // 如果返回的内容不为空就要返回给SDK调用方
  if (!TextUtils.isEmpty(content)) {
   this.task.callback.onSuccess(content);
   return;
  }

  // Null or empty content is reported as an error with -1 and a fixed message.
  this.task.callback.onError(-1, "Verification failed, please try again!");
 }
}
