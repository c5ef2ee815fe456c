/*
 * Builds and shows an untitled, non-cancelable reward dialog entirely in code on the given
 * activity. It uses a rounded layout, a label, a content text and two buttons whose texts come
 * from localization keys. The first button closes the dialog through DismissClickListener7. The
 * second gets a ClaimOkClickListener holding this task and the dialog, so that listener can reach
 * owner, gameData and message. The owner BindClaimDialog takes part in run only through
 * addDivider.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.data.GameData;

public final class RewardDialogTask implements Runnable {
   /**
    * Every view, resource lookup and size conversion below is made against this activity.
    */
   public final Activity activity;
   /**
    * Not read in run; it stays reachable through this task, which is handed to
    * ClaimOkClickListener.
    */
   public final GameData gameData;
   public RewardDialogTask(BindClaimDialog owner, Activity activity, GameData gameData, String message) {
      this.owner = owner;
      this.activity = activity;
      this.gameData = gameData;
      this.message = message;
   }

   @Override
   public final void run() {
      // Each key is appended to a fresh empty builder, and the three button and content strings
      // are resolved before any view exists.
      String empty = "";
      String contentText = LocalizedTextAppender.appendLocalized("Neo_rewardtext3", (new StringBuilder(empty)));
      String closeText = LocalizedTextAppender.appendLocalized("Neo_rewardtext4", (new StringBuilder(empty)));
      String confirmText = LocalizedTextAppender.appendLocalized("Neo_rewardtext5", (new StringBuilder(empty)));
      Dialog dialog = new Dialog(activity);
      // Android requires this before setContentView.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // A transparent window background lets only the layout's own rounded background show around
      // the content.
      dialog.getWindow().setBackgroundDrawableResource(
              android.R.color.transparent);
      // Back presses and outside touches cannot close the dialog, so one of the two buttons has
      // to.
      dialog.setCancelable(false);
      RelativeLayout layout = new RelativeLayout(activity);
      float dp10 = 10;
      layout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, dp10));
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // The dialog content is fixed at 340 by 240 before conversion, centered both ways; these
      // params are only applied by setContentView at the end.
      layoutParams.height = (int) DimensionUtil.toPixels(activity, 1, 240.0F);
      layoutParams.width = (int) DimensionUtil.toPixels(activity, 1, 340.0F);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      // The width of 340 given here matches the content width set above.
      NeoUtils.setNewBackgroud(activity, layout, 340, false);
      this.owner.addDivider(layout);
      RelativeLayout.LayoutParams textViewItem = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      textViewItem.setMarginStart((int) DimensionUtil
              .toPixels(activity, 1, 40.0F));
      textViewItem.topMargin = (int) DimensionUtil.toPixels(activity, 1, 12.0F);
      TextView text1 = new TextView(activity);
      text1.setTextColor(Color.BLACK);
      text1.setTextSize(15.0F);
      LocalizedTextHelper.appendLocalizedText("Neo_rewardtext5", (new StringBuilder(empty)), text1);
      // The params returned for the first label are then moved 50 from the start and 60 from the
      // top and centered horizontally, overriding the earlier 40 and 12 margins.
      RelativeLayout.LayoutParams text2 = ViewLayoutHelper
              .addViewWithParams(layout, text1, textViewItem, -2, -2);
      text2.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 50.0F));
      text2.topMargin = (int) DimensionUtil.toPixels(activity, 1, 60.0F);
      text2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      TextView contentView = new TextView(activity);
      contentView.setTextColor(Color.BLACK);
      contentView.setTextSize(15.0F);
      contentView.setText(contentText);
      // The params returned here become 300 by 35 at 135 from the top and are reused for the first
      // button, not a separate set.
      RelativeLayout.LayoutParams contentViewParams = ViewLayoutHelper
              .addViewWithParams(layout, contentView, text2, -2, -2);
      contentViewParams.height = (int) DimensionUtil
              .toPixels(activity, 1, 35.0F);
      contentViewParams.width = (int) DimensionUtil.toPixels(activity, 1, 300.0F);
      contentViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      contentViewParams.topMargin = (int) DimensionUtil.toPixels(activity, 1,
              135.0F);
      // Placed with contentViewParams, this button sits at 135 from the top, 45 above the second
      // button at 180.
      Button claimButton = new Button(activity);
      claimButton.setPadding(0, 0, 0, 0);
      claimButton.setText(closeText);
      claimButton.setAllCaps(false);
      claimButton.setTextColor(Color.WHITE);
      // Colors are looked up by resource name at run time through ResUtil, so a missing name fails
      // here rather than at build time.
      int identifier = activity.getResources().getColor(
              ResUtil.getInstance(activity).getIdentifier("color_red", "color"));
      claimButton.setBackground(NeoUtils.createRectangleDrawable(identifier, -1, 0, dp10));
      NeoUtils.setOnTouch(claimButton);
      // Tapping this button only dismisses the dialog.
      DismissClickListener7 dismissClickListener = new DismissClickListener7(dialog);
      claimButton.setOnClickListener(dismissClickListener);
      layout.addView(claimButton, contentViewParams);
      RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      clearButtonParams.height = (int) DimensionUtil
              .toPixels(activity, 1, 35.0F);
      clearButtonParams.width = (int) DimensionUtil.toPixels(activity, 1, 300.0F);
      clearButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      clearButtonParams.topMargin = (int) DimensionUtil.toPixels(activity, 1,
              180.0F);
      // The listener gets this task and the dialog, and the dialog is shown only after both
      // buttons are wired.
      ClaimOkClickListener clearOnClickListener = new ClaimOkClickListener(this, dialog);
      Button clearButton = new Button(activity);
      clearButton.setPadding(0, 0, 0, 0);
      clearButton.setText(confirmText);
      clearButton.setAllCaps(false);
      clearButton.setTextColor(Color.WHITE);
      int identifier1 = activity.getResources().getColor(
              ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color"));
      clearButton.setBackground(NeoUtils.createRectangleDrawable(identifier1, -1, 0, dp10));
      NeoUtils.setOnTouch(clearButton);
      clearButton.setOnClickListener(clearOnClickListener);
      layout.addView(clearButton, clearButtonParams);
      // The dialog is shown only after setContentView has applied the 340 by 240 params from the
      // top of run.
      dialog.setContentView(layout, layoutParams);
      dialog.show();
   }
   /**
    * Passed in by the creator and not read in run.
    */
   public final String message;
   /**
    * Used in run only to add a divider to the layout.
    */
   public final BindClaimDialog owner;
}
