/*
 * Builds and shows the switch-account dialog on a RelativeLayout whose children are placed by
 * fixed top margins: the title at 12, a divider at 43, the centred message, and the delete link
 * (plus a hidden OTP link when testFunctionOn is set) at 195. The confirm button sits at 220 and a
 * cancel icon at the top-start corner. The new Dialog is stored in loginManager.switchDialog
 * before any listener fires, because DialogKeyListener and SwitchDialogCancelListener reach it
 * through this task's loginManager. Confirm clicks go to LogoutClickListener and delete clicks go
 * to DeleteAccountClickListener.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.DensityUtil;
import app.ui.DimensionUtil;
import app.ui.LocalizedTextAppender;
import app.ui.SdkInitializer;

import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class SwitchAccountDialogTask implements Runnable {

 public final LoginManager loginManager;
 public final Activity     activity;

 public SwitchAccountDialogTask(LoginManager loginManager, Activity activity) {
  this.loginManager = loginManager;
  this.activity     = activity;
 }

 @Override
 public final void run() {
  // Title, message and confirm label are looked up by key before any view is built; each
  // StringBuilder starts empty.
  StringBuilder message = new StringBuilder("");
  String messageText = LocalizedTextAppender.appendLocalized("Neo_switchMessage", message);

  StringBuilder button = new StringBuilder("");
  String buttonText = LocalizedTextAppender.appendLocalized("Neo_switchBtnTitle", button);

  StringBuilder title = new StringBuilder("");
  String titleText = LocalizedTextAppender.appendLocalized("Neo_switchTitle", title);

  NeoLanguageData.getInstance().getString("Neo_cancel");

  // Each run replaces any earlier dialog in switchDialog; the listeners read this field when
  // fired, so they act on the newest dialog.
  loginManager.switchDialog = new Dialog(activity);
  loginManager.switchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  loginManager.switchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  // Not cancelable, so back and outside touches do not cancel it by themselves; the key listener
  // and cancel icon dismiss it explicitly.
  loginManager.switchDialog.setCancelable(false);
  loginManager.switchDialog.setOnKeyListener(new DialogKeyListener(this));

  RelativeLayout contentRoot = new RelativeLayout(activity);
  // White rectangle background; setNewBackgroud below is then applied to the same layout with
  // loginManager.mw.
  contentRoot.setBackground(NeoUtils.createRectangleDrawable(0xFFFFFFFF, -1, 0, 0.0f));

  // The WRAP_CONTENT sizes are replaced by mh and mw. setContentView applies these params, so
  // they set the dialog content size.
  RelativeLayout.LayoutParams dialogParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  dialogParams.height = (int) DimensionUtil.toPixels(activity, 1, loginManager.mh);
  dialogParams.width  = (int) DimensionUtil.toPixels(activity, 1, loginManager.mw);
  dialogParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
  dialogParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

  RelativeLayout.LayoutParams titleParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
  // The title is horizontally centred 12 units from the top; the divider at 43 separates it from
  // the body.
  titleParams.topMargin =
   (int) DimensionUtil.toPixels(activity, 1, 12.0f);

  TextView titleView = new TextView(activity);
  titleView.setText(titleText);
  titleView.setTextSize(15.0f);
  titleView.setTextColor(Color.BLACK);
  contentRoot.addView(titleView, titleParams);

  NeoUtils.setNewBackgroud(activity, contentRoot, loginManager.mw, false);

  RelativeLayout.LayoutParams dividerParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  // The divider is a blank TextView one unit tall, with the same width as dialogParams, coloured
  // colorMediumSeaGreen.
  dividerParams.height =
   (int) DimensionUtil.toPixels(activity, 1, 1.0f);
  dividerParams.width  =
   (int) DimensionUtil.toPixels(activity, 1, loginManager.mw);
  dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
  dividerParams.topMargin =
   (int) DimensionUtil.toPixels(activity, 1, 43.0f);

  TextView divider = new TextView(activity);
  divider.setText("");
  int dividerColor = NeoUtils.getColor(activity, "colorMediumSeaGreen");
  divider.setBackgroundColor(dividerColor);
  contentRoot.addView(divider, dividerParams);

  RelativeLayout.LayoutParams msgParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  // Centred both ways in the layout, so the message stays in the middle whatever its length.
  msgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
  msgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

  TextView messageView = new TextView(activity);
  messageView.setText(messageText);
  messageView.setTextColor(Color.BLACK);
  contentRoot.addView(messageView, msgParams);

  // The OTP link exists only when testFunctionOn is set and starts GONE; with the flag off,
  // loginManager.tvOtp is not assigned here.
  if (SdkInitializer.getInstance().testFunctionOn) {
   RelativeLayout.LayoutParams tvOtpParams =
    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
   // The OTP link shares the 195 top margin with the delete link,
   // which sits on the left.
   tvOtpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   tvOtpParams.rightMargin = DensityUtil.toDp(activity, 20.0f);
   tvOtpParams.topMargin =
    (int) DimensionUtil.toPixels(activity, 1, 195.0f);

   loginManager.tvOtp = new NeoTextView(activity);
   loginManager.tvOtp.setHtmlStr("<u>OTP</u>");
   loginManager.tvOtp.setTextColor(ResUtil.getColor(activity, "main_color"));
   loginManager.tvOtp.setVisibility(View.GONE);
   contentRoot.addView(loginManager.tvOtp, tvOtpParams);
  }

  RelativeLayout.LayoutParams deleteParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  deleteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
  // Left margin comes from DensityUtil.toDp, while the top margin uses DimensionUtil.toPixels like
  // the other vertical offsets.
  deleteParams.leftMargin = DensityUtil.toDp(activity, 20.0f);
  deleteParams.topMargin =
   (int) DimensionUtil.toPixels(activity, 1, 195.0f);

  NeoTextView deleteView = new NeoTextView(activity);
  StringBuilder deleteLabel = new StringBuilder();
  deleteLabel.append("<u>");
  deleteLabel.append(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_title"));
  deleteLabel.append("</u>");
  // The localized title is wrapped in <u>…</u> for setHtmlStr, matching the OTP link's markup.
  deleteView.setHtmlStr(deleteLabel.toString());
  deleteView.setTextColor(ResUtil.getColor(activity, "main_color"));
  contentRoot.addView(deleteView, deleteParams);
  deleteView.setOnClickListener(new DeleteAccountClickListener());

  RelativeLayout.LayoutParams cancelParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  // The cancel icon is a 30 by 30 square with no alignment rule, so it sits at the top-start
  // corner, 8 down and 15 in.
  cancelParams.height =
   (int) DimensionUtil.toPixels(activity, 1, 30.0f);
  cancelParams.width  =
   (int) DimensionUtil.toPixels(activity, 1, 30.0f);
  cancelParams.topMargin =
   (int) DimensionUtil.toPixels(activity, 1, 8.0f);
  cancelParams.setMarginStart(
   (int) DimensionUtil.toPixels(activity, 1, 15.0f));

  Button cancelButton = new Button(activity);
  BitmapDrawable bmp = new BitmapDrawable(
   activity.getResources(),
   ResUtil.getBitmap(activity, "fenlevo/img/delet")
  );
  // Its only look is the delet bitmap from resources; it has no text.
  cancelButton.setBackground(bmp);

  NeoUtils.setOnTouch(cancelButton);
  // Handlers receive this task, not the dialog, and reach switchDialog through loginManager.
  cancelButton.setOnClickListener(new SwitchDialogCancelListener(this));
  contentRoot.addView(cancelButton, cancelParams);

  RelativeLayout.LayoutParams confirmParams =
   new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
  confirmParams.height =
   (int) DimensionUtil.toPixels(activity, 1, 35.0f);
  // Confirm width comes from loginManager.buttonW; it is centred 220 down, below the links at 195.
  confirmParams.width  =
   (int) DimensionUtil.toPixels(activity, 1, loginManager.buttonW);
  confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
  confirmParams.topMargin =
   (int) DimensionUtil.toPixels(activity, 1, 220.0f);

  Button confirmButton = new Button(activity);
  confirmButton.setPadding(0, 0, 0, 0);
  confirmButton.setText(buttonText);
  confirmButton.setAllCaps(false);
  confirmButton.setTextColor(Color.WHITE);

  Resources res = activity.getResources();
  // The fill colour is resolved by identifier lookup of colorMediumSeaGreen, the same name the
  // divider resolves through NeoUtils.getColor.
  int innerColor = res.getColor(
   ResUtil.getInstance(activity)
    .getIdentifier("colorMediumSeaGreen", "color")
  );
  confirmButton.setBackground(
   NeoUtils.createRectangleDrawable(innerColor, 0xFFFFFFFF, 0, 0.0f)
  );

  NeoUtils.setOnTouch(confirmButton);
  // Confirm hands this task to LogoutClickListener.
  confirmButton.setOnClickListener(new LogoutClickListener(this));
  contentRoot.addView(confirmButton, confirmParams);

  // setContentView comes before show, so the dialog opens with the finished layout and
  // dialogParams.
  loginManager.switchDialog.setContentView(contentRoot, dialogParams);
  loginManager.switchDialog.show();
 }
}
