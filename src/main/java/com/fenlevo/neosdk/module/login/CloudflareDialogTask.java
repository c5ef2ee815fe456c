/*
 * Opens a web dialog for a verification page and routes its outcome to the caller's
 * TranslationCallBack through a TranslationResultCallback wrapping this task. run shows the dialog
 * first, then sets its URL by orientation and language, loads it without cache and sizes the
 * window.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.TranslationCallBack;

import app.ui.DensityUtil;
import app.ui.WebDialog;

public final class CloudflareDialogTask implements Runnable {

 public final Activity activity;
 /**
  * 验证结果回调
  */
 public final TranslationCallBack callback;

 public CloudflareDialogTask(Activity activity, TranslationCallBack callback) {
  this.activity = activity;
  this.callback = callback;
 }

 @Override
 public final void run() {
  WebDialog webDialog = new WebDialog(this.activity, new TranslationResultCallback(this));
  webDialog.show();
  // Landscape gets viewport=0 and portrait viewport=1; both already carry a query, which is why
  // lang is appended with &.
  if (DensityUtil.isLandscape(webDialog.context)) {
   webDialog.url = "https://accounts.vendor.example/client/sdk-cloudflare?viewport=0";
  } else {
   webDialog.url = "https://accounts.vendor.example/client/sdk-cloudflare?viewport=1";
  }

  String languageCount = NeoSDK.getInstance().getLanguage();
  // A null or empty language leaves the URL unchanged; a value such as en adds &lang=en.
  if (!TextUtils.isEmpty(languageCount)) {
   StringBuilder sb = new StringBuilder();
   sb.append(webDialog.url);
   sb.append("&lang=");
   sb.append(languageCount);
   webDialog.url = sb.toString();
  }

  // 2 is WebSettings.LOAD_NO_CACHE, so the page is fetched from the network rather than the cache.
  webDialog.webView.getSettings().setCacheMode(2);
  webDialog.webView.loadUrl(webDialog.url);
  // Window size is DensityUtil.toDp of 380 by 300, applied after show().
  webDialog.getWindow().setLayout(DensityUtil.toDp(webDialog.context, 380.0f), DensityUtil.toDp(webDialog.context, 300.0f));
  webDialog.webView.setBackgroundColor(Color.WHITE);
 }

}
