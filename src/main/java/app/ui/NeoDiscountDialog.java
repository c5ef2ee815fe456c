/*
 * A MessageDialog offering a purchase, with current and original prices, a discount badge, and OK,
 * cancel and close buttons. initView builds on views inherited from MessageDialog and must run
 * before setButtonListeners or setPriceInfo, which use the views it looks up. setPriceInfo
 * switches between discount mode and plain-price mode and picks the badge image from
 * SdkInitializer's noticeCount. The constructor sets system UI flags on the window, and onCreate
 * makes it fill the screen.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.pay.NeoPayDialog;

public final class NeoDiscountDialog extends MessageDialog {
   public TextView cancelButton2;
   public View okButton2;
   public ImageView discountIcon;
   public ImageView neoIcon;
   public TextView originalPriceView;
   public TextView priceView;
   public View closeButton;

   @Override
   public final int getLayoutId2() {
      // The layout is resolved by name at runtime, so a renamed resource isn't caught at compile
      // time.
      return ResUtil.getInstance(this.context).getLayoutId("neo_ui_view_neo_discount_pay2");
   }

   @Override
   public final void setButtonListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
      // Both buttons are assigned in initView; calling this before it hits null fields.
      this.cancelButton2.setOnClickListener(cancelListener);
      this.okButton2.setOnClickListener(okListener);
   }

   public void setOnCloseClick(View.OnClickListener listener) {
      // A null listener, or a layout without iv_close, leaves the close view unchanged.
      if (listener != null) {
         if (this.closeButton != null) {
            this.closeButton.setOnClickListener(listener);
         }

      }
   }

   @Override
   public final void initView(String iconImageUrl) {
      // Runs first because the code below reads the inherited cancelButton, contentView, titleText
      // and contentText.
      super.initView(iconImageUrl);
      Context viewContext = this.cancelButton.getContext();
      // The same font is applied to both prices and to the title and content text.
      Typeface typeface = Typeface.createFromAsset(viewContext.getAssets(), "PTSerifCaption.ttc");
      this.okButton2 = this.contentView.findViewById(ResourceHelper.getViewId(this.context, "prl_ok"));
      this.cancelButton2 = (TextView)this.contentView.findViewById(ResourceHelper.getViewId(this.context, "prl_cancel"));
      this.priceView = (TextView)this.contentView.findViewById(ResourceHelper.getViewId(this.context, "tv_price1"));
      this.originalPriceView = (TextView)this.contentView.findViewById(ResourceHelper.getViewId(this.context, "tv_price2"));
      this.neoIcon = (ImageView)this.contentView.findViewById(ResourceHelper.getViewId(this.context, "iv_neoIcon"));
      this.discountIcon = (ImageView)this.contentView.findViewById(ResourceHelper.getViewId(this.context, "iv_neoIconDiscount"));
      this.closeButton = ViewFinder.findViewByName(viewContext, "iv_close", this.contentView);
      this.priceView.setTextColor(Color.WHITE);
      this.priceView.setTypeface(typeface);
      this.originalPriceView.setTextColor(Color.WHITE);
      this.originalPriceView.setTypeface(typeface);
      this.cancelButton2.setTextColor(Color.parseColor("#5d5b5e"));
      // Tablets get larger title and content text; the cancel label is 16 in both cases.
      if (DensityUtil.isTablet(this.getContext())) {
         this.titleText.setTextSize(22.0F);
         this.cancelButton2.setTextSize(16.0F);
         this.contentText.setTextSize(20.0F);
      } else {
         this.titleText.setTextSize(18.0F);
         this.cancelButton2.setTextSize(16.0F);
         this.contentText.setTextSize(16.0F);
      }

      this.titleText.setTypeface(typeface);
      this.contentText.setTypeface(typeface);
      float density = viewContext.getResources().getDisplayMetrics().density;
      // Ten density-scaled units, rounded to a pixel count: density 3.0 gives 30.5, truncated to
      // 30.
      int radius = (int)(density * 10.0F + 0.5F);
      // Both buttons get the #696969 border with width 1 and the same radius; only the fill
      // differs, with the OK fill taken from the main_color resource.
      Drawable cancelBackground = ResUtil.createRectangleDrawable(-1, Color.parseColor("#696969"), 1, (float) radius);
      this.cancelButton2.setBackground(cancelBackground);
      Drawable okBackground = ResUtil.createRectangleDrawable(ResUtil.getColor(viewContext, "main_color"), Color.parseColor("#696969"), 1, (float) radius);
      this.okButton2.setBackground(okBackground);
      // Lets the back key cancel the dialog.
      this.setCancelable(true);
   }

   public void setNeoOnDismissListener(DialogInterface.OnDismissListener listener) {
      // Replaces any dismiss listener set earlier.
      this.setOnDismissListener(listener);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      Window window = this.getWindow();
      android.view.WindowManager.LayoutParams attributes = window.getAttributes();
      // The dialog window fills the screen.
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(attributes);
   }

   public NeoDiscountDialog(Activity activity, String message) {
      super(activity, message);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      // Same flag value as WebDialog2 sets on its window, applied here before the dialog is shown.
      attributes.systemUiVisibility = 2050;
      window.setAttributes(attributes);
   }

   /**
    * In discount mode priceView shows currentPrice with the original price beside it; in plain
    * mode priceView shows originalPrice alone.
    */
   public final void setPriceInfo(String currentPrice, String originalPrice, boolean discount) {
      if (discount) {
         this.originalPriceView.setVisibility(View.VISIBLE);
         this.discountIcon.setVisibility(View.VISIBLE);
         this.priceView.setText(currentPrice);
         NeoPayDialog.setColoredText(this.originalPriceView, originalPrice);
         int noticeCount = SdkInitializer.getInstance().noticeCount;
         // The badge file is picked by noticeCount. For example, 3 gives
         // "fenlevo/img/neo_discount_3". If the file is missing, the current badge stays.
         BitmapDrawable discountDrawable = ResourceHelper.loadDrawable(this.context, "fenlevo/img/neo_discount_" + noticeCount);
         if (discountDrawable != null) {
            this.discountIcon.setImageDrawable(discountDrawable);
         }
      } else {
         this.originalPriceView.setVisibility(View.GONE);
         // INVISIBLE keeps the badge's space in the layout, while GONE removes the original-price
         // view entirely.
         this.discountIcon.setVisibility(View.INVISIBLE);
         this.priceView.setText(originalPrice);
         // The cast assumes priceView's parent is a RelativeLayout; its top margin becomes
         // ScreenAdapter.scaleToScreen of 5.
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.priceView.getLayoutParams();
         layoutParams.topMargin = ScreenAdapter.scaleToScreen(this.context, 5);
         this.priceView.setLayoutParams(layoutParams);
      }

      // The icon is reloaded on every call in both modes; if loading returns null, the previous
      // image stays.
      Drawable iconDrawable = ResUtil.getBitmapDrawable(this.context, "fenlevo/img/neoIcon");
      if (iconDrawable != null) {
         this.neoIcon.setImageDrawable(iconDrawable);
      }

   }
}
