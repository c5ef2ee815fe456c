/*
 * Builds the content of a payment dialog inside a Dialog supplied by the caller: a white panel
 * with a close button, a title, a separator, one selectable payment option and a price button,
 * then installs it with setContentView. Prices come from PayMPay and PayManager lookups keyed by
 * the "productId" entry of productParams, and payType picks which lookup's text the button shows.
 * activity and productParams must be set before buildPayView, because the builder and
 * updatePriceText read them. dismiss closes the shared progress dialog and the held dialog, and
 * logs errors instead of throwing them.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

public final class PayDialog {
    public static PayDialog current;
    public Activity activity;
    /**
     * Chooses the button's price text: 1 shows the getRubPrice result, 2 shows the
     * getSkuPriceGoogle result, and any other value leaves the button text as it is.
     */
    public int payType = 0;
    public Dialog dialog;
    public Map productParams;
    public Button payButton;
    public RelativeLayout payLayout;
    /**
     * A top margin in the same units as the other DimensionUtil calls, used only for the channel
     * icon inside the payment option.
     */
    public final int topMarginDp;

    public PayDialog() {
        topMarginDp = 15;
    }

    public final void dismiss() {
        NeoLog.i("dismiss", "NeoPayView dismiss:", "");
        // The progress dialog is closed first, even when dialog is null; an exception from either
        // step is logged and swallowed, so callers never see it.
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            Dialog dialog = PayDialog.this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.i("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }
    }


    public final void  updatePriceText() {
        // A null productParams or a productId that is not a String throws here and lands in the
        // catch below, so the button shows the localized "Neo_sure" text instead of a price.
        try {
            // Until buildPayView creates payButton there is nothing to update, so the method does
            // nothing.
            if (PayDialog.this.payButton != null) {
                double rmbPrice = PayMPay.getInstance().getSkuPrice((String) PayDialog.this.productParams.get("productId"));
                String usdPrice = PayManager.getInstance().getSkuPriceGoogle((String) PayDialog.this.productParams.get("productId"));
                if (TextUtils.isEmpty(usdPrice)) {
                    // An empty usd lookup falls back to "USD " plus the getSkuPrice value
                    // formatted by ResponseFormatter.formatDecimal.
                    usdPrice = "USD " + ResponseFormatter.formatDecimal(rmbPrice);
                }
                String rubPrice = "";
                rubPrice = PayMPay.getInstance().getRubPrice((String) PayDialog.this.productParams.get("productId"));
                if (TextUtils.isEmpty(rubPrice)) {
                    // An empty rub lookup falls back to "USD " plus the raw getSkuPrice value,
                    // without formatDecimal.
                    rubPrice = "USD " + rmbPrice;
                }
                // Both price strings are built before this check, so all three lookups run even
                // when payType matches neither branch.
                if (PayDialog.this.payType == 1) {
                    PayDialog.this.payButton.setText(rubPrice);
                } else if (PayDialog.this.payType == 2) {
                    PayDialog.this.payButton.setText("" + usdPrice);
                }

            }
        } catch (Exception e) {
            if (PayDialog.this.payButton != null) {
                PayDialog.this.payButton.setText("" + NeoLanguageData.getInstance().getString("Neo_sure"));
            }
        }
    }

    public final void buildPayView(Dialog dialog, Map map, InitCallBack initCallBack) {
        RelativeLayout root = new RelativeLayout(activity);

        // payType is set to 1, so the option starts with the selected background and the button
        // with the rub price. On the first build payButton is still null and this call does
        // nothing; the call after the button is created fills in the text.
        PayDialog.this.payType = 1;
        PayDialog.this.updatePriceText();

        root.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 0));
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The panel is 340 by 220 and centered. Its children sit at fixed top margins inside it:
        // close button and title at 12, separator at 43, payment option at 63, pay button at 160.
        rootParams.height = (int) DimensionUtil.toPixels(activity, 1, 220);
        rootParams.width = (int) DimensionUtil.toPixels(activity, 1, 340);
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootParams.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.height = (int) DimensionUtil.toPixels(activity, 1, 25);
        closeParams.width = (int) DimensionUtil.toPixels(activity, 1, 25);
        closeParams.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 300));
        closeParams.topMargin = (int) DimensionUtil.toPixels(activity, 1, 12);

        TextView closeButton = new TextView(activity);
        closeButton.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/delet")));
        closeButton.setOnClickListener(new ButtonClickListener2(this));
        // The close button is added through ViewLayoutHelper with closeParams, and the params it
        // returns are reused to center the title.
        RelativeLayout.LayoutParams titleParams = ViewLayoutHelper.addViewWithParams(root, closeButton, closeParams,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = (int) DimensionUtil.toPixels(activity, 1, 12);

        TextView titleText = new TextView(activity);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(15);
        LocalizedTextHelper.appendLocalizedText("Neo_pay_title", new StringBuilder(""), titleText);
        root.addView(titleText, titleParams);

        RelativeLayout.LayoutParams layoutParamsTmp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The separator is sized with TypedValue in dip units: 1 high, 340 wide and 43 from the
        // top, so it spans the full panel width below the title.
        layoutParamsTmp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics());
        layoutParamsTmp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340, activity.getResources().getDisplayMetrics());
        layoutParamsTmp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsTmp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, activity.getResources().getDisplayMetrics());

        TextView separator = new TextView(activity);
        separator.setText("");
        separator.setBackgroundColor(NeoUtils.getColor(activity, "colorMediumSeaGreen"));

        root.addView(separator, layoutParamsTmp);


        PayDialog.this.payLayout = new RelativeLayout(activity);
        // payType was set to 1 above and nothing in between changes it, so this picks
        // pay_layout_selected on every build.
        if (payType == 1) {
            ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_selected", "drawable", payLayout);
        } else {
            ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_normal", "drawable", payLayout);
        }

        RelativeLayout.LayoutParams layoutParamsv0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The option box is 300 by 70 and centered; its icons and text lines are placed by margins
        // from its top-start corner.
        layoutParamsv0.height = (int) DimensionUtil.toPixels(activity, 1, 70);
        layoutParamsv0.width = (int) DimensionUtil.toPixels(activity, 1, 300);
        layoutParamsv0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParamsv0.topMargin = (int) DimensionUtil.toPixels(activity, 1, 63);


        RelativeLayout.LayoutParams paramsv0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsv0.height = (int) DimensionUtil.toPixels(activity, 1, 40);
        paramsv0.width = (int) DimensionUtil.toPixels(activity, 1, 33);
        paramsv0.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 12));
        paramsv0.topMargin = (int) DimensionUtil.toPixels(activity, 1, topMarginDp);

        ImageView channelIcon = new ImageView(activity);
        // This is the default icon; the NeoData checks below replace it, with xcompute checked
        // before pix. If NeoData throws, the error is logged and the default stays.
        String channelIconBitmap = "fenlevo/img/neocraf_ico";
        try {
            if (NeoData.getInstance().isXCompute()) {
                channelIconBitmap = "fenlevo/img/xcompute_ico";
            } else if (NeoData.getInstance().isPix()) {
                channelIconBitmap = "fenlevo/img/pix_ico";
            }
        } catch (Exception e) {
            NeoLog.e("setPayMentView", "get url Exception:", e);
        }

        channelIcon.setImageBitmap(ResUtil.getBitmap(activity, channelIconBitmap));

        payLayout.addView(channelIcon, paramsv0);

        RelativeLayout.LayoutParams paramsimgv0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsimgv0.height = (int) DimensionUtil.toPixels(activity, 1, 30);
        paramsimgv0.width = (int) DimensionUtil.toPixels(activity, 1, 30);
        paramsimgv0.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 0));
        paramsimgv0.topMargin = (int) DimensionUtil.toPixels(activity, 1, 0);

        ImageView payIconView = new ImageView(activity);
        payIconView.setImageDrawable(ResUtil.getDrawableBitmap(activity, "fenlevo/img/pay_icon"));
        payLayout.addView(payIconView, paramsimgv0);

        RelativeLayout.LayoutParams layoutParamsv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The three text lines share a start margin of 81, which clears the icons, and stack at
        // top margins of 5, 22 and 35.
        layoutParamsv1.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 81));
        layoutParamsv1.topMargin = (int) DimensionUtil.toPixels(activity, 1, 5);

        TextView quackText = new TextView(activity);
        quackText.setTextColor(Color.BLACK);
        quackText.setTextSize(14);
        LocalizedTextHelper.appendLocalizedText("Neo_pay_quack_text", new StringBuilder(""), quackText);

        payLayout.addView(quackText, layoutParamsv1);

        RelativeLayout.LayoutParams layoutParamsv2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsv2.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 81));
        layoutParamsv2.topMargin = (int) DimensionUtil.toPixels(activity, 1, 22);

        TextView bonusText = new TextView(activity);
        bonusText.setTextColor(Color.BLACK);
        bonusText.setTextSize(10);
        String bonus = SdkInitializer.getInstance().paymentwallBuff;
        String paymentBonusContent = LocalizedTextAppender.appendLocalized("Neo_pay_text1", new StringBuilder(""));
        // Every "20" in the localized Neo_pay_text1 string is replaced by the paymentwallBuff
        // value. For example, with "30" a text reading "20%" shows "30%".
        String bonusContent = paymentBonusContent.replace("20", bonus);
        NeoLog.i("setPayMentText2", "NeoPlatformDialog str:" + paymentBonusContent + " , str1 = " + bonusContent, "");
        bonusText.setText(bonusContent);
        // The bonus line is hidden when the value is empty or parses to 0. When it is not empty it
        // must be a decimal integer string for Integer.valueOf.
        if (TextUtils.isEmpty(bonus)) {
            bonusText.setVisibility(View.GONE);
        } else {
            if (Integer.valueOf(bonus) == 0) {
                bonusText.setVisibility(View.GONE);
            }
        }
        payLayout.addView(bonusText, layoutParamsv2);

        RelativeLayout.LayoutParams layoutParamsv4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsv4.setMarginStart((int) DimensionUtil.toPixels(activity, 1, 81));
        layoutParamsv4.topMargin = (int) DimensionUtil.toPixels(activity, 1, 35);

        TextView bonusTextH = new TextView(activity);
        bonusTextH.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
        bonusTextH.setTextSize(9);
        LocalizedTextHelper.appendLocalizedText("Neo_pay_text2", new StringBuilder(""), bonusTextH);
        payLayout.addView(bonusTextH, layoutParamsv4);

        // A tap on the option goes to PaySelectClickListener with this instance. The option is
        // added to root only after all its children are in place.
        payLayout.setOnClickListener(new PaySelectClickListener(this));
        root.addView(payLayout, layoutParamsv0);

        RelativeLayout.LayoutParams paramsrootv1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsrootv1.height = (int) DimensionUtil.toPixels(activity, 1, 37);
        paramsrootv1.width = (int) DimensionUtil.toPixels(activity, 1, 300);
        paramsrootv1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button sits at top 160 with height 37, so it ends at 197, inside the 220-high panel.
        paramsrootv1.topMargin = (int) DimensionUtil.toPixels(activity, 1, 160);
        payButton = new Button(activity);
        payButton.setPadding(0, 0, 0, 0);
        payButton.setTextColor(-1);
        // This call fills in the price text because payButton now exists; it must stay after the
        // assignment above.
        PayDialog.this.updatePriceText();
        payButton.setAllCaps(false);

        NeoUtils.setOnTouch(payButton);

        payButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 0));
        // The map and callback passed to buildPayView reach only PayClickListener; the price text
        // comes from productParams, not from map.
        payButton.setOnClickListener(new PayClickListener(this, map, initCallBack));
        root.addView(payButton, paramsrootv1);

        NeoUtils.setNewBackgroud(activity, root, 340, true);

        // setContentView runs last, after every child is added, using the centered 340 by 220
        // params built at the start.
        dialog.setContentView(root, rootParams);
    }
}
