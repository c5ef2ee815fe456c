/*
 * Takes the balance response for a purchase and picks how to pay. When the coin balance covers the
 * price scaled by 100 (the discounted price when pendingCount is 1 and a discount exists), it
 * builds a notice with coin icons and shows a NeoDiscountDialog wired to listeners built from this
 * object. Otherwise it counts the enabled payment channels and either shows a chooser dialog or
 * requests an order id directly. Any exception while parsing or building falls back to the default
 * pay dialog.
 */
package com.fenlevo.neosdk.module;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.pay.NeoPayDialog;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

import app.ui.Callback3;
import app.ui.CenteredImageSpan;
import app.ui.DensityUtil;
import app.ui.NeoDiscountDialog;
import app.ui.ResourceHelper;
import app.ui.ResponseFormatter;
import app.ui.SdkInitializer;

import org.json.JSONObject;

public final class NeoCoinPayCallback2 implements Callback3 {
    public final NeoManager manager;
    /**
     * The item price as passed in: scaled by 100 for the balance comparison, and shown unscaled in
     * the notice.
     */
    public final double price;
    public final Map params;
    public final String productName;

    public NeoCoinPayCallback2(NeoManager neoManager, double d, Map map, String str) {
        this.manager = neoManager;
        this.price = d;
        this.params = map;
        this.productName = str;
    }

    @Override
    public final void callback(Object obj) {
        String data = (String) obj;
        try {
            JSONObject extScopes = new JSONObject(data);
            // The balance is read with getLong and widened to double, so any fractional part in
            // the JSON value is dropped.
            double nb = extScopes.getLong("NeoCoinBalance");
            // point is used only to build the PayRouteClickListener.
            long point = extScopes.getLong("PointValance");
            // For example, 2.5 becomes 250; the cast truncates any fraction left after scaling.
            long price = (long) (this.price * 100.0D);
            // Only a pendingCount of exactly 1 applies the discount; the same check is repeated
            // below for the displayed price and for the dialog's price info.
            if (SdkInitializer.getInstance().pendingCount == 1) {
                String discountPrice = PayMPay.getInstance().getDiscountPrice((String) this.params.get("productId"));
                if (!TextUtils.isEmpty(discountPrice)) {
                    price = (long) (100.0D * Double.parseDouble(discountPrice));
                }
            }
            // nb > 0 excludes a zero balance even when the price is 0. For example, a balance of
            // 300 against a price of 250 takes this branch, while 200 falls through to the channel
            // count.
            if (nb > 0.0D && nb >= (double) price) {
                String hint = NeoLanguageData.getInstance().getString("Neo_UC_NEOB_PAY_NOTICE").replace("USD", "");
                double priceShow = this.price;
                if (SdkInitializer.getInstance().pendingCount == 1) {
                    String discountShow = PayMPay.getInstance().getDiscountPrice((String) this.params.get("productId"));
                    if (!TextUtils.isEmpty(discountShow)) {
                        priceShow = Double.parseDouble(discountShow);
                    }
                }
                // The notice template, with "USD" removed, receives three arguments: balance,
                // price and product name, each wrapped in blue font HTML.
                String message = String.format(hint, "<font color='#409eff'> " + ResponseFormatter.formatAmount(nb) + "   </font> ", "<font color='#409eff'> " + ResponseFormatter.formatDecimal(priceShow) + "  </font>   ", "<font color='#409eff'> " + productName + "</font>  ");
                String[] messString;
                // The coin token splits the message into text segments, and its capitalisation
                // differs for Arabic. An icon goes after every segment except the last, so two
                // tokens give three segments and two icons.
                if (NeoManager.getInstance().getLanguage().equals("ar")) {
                    messString = message.split("\\[NEO Coins\\]");
                } else {
                    messString = message.split("\\[Neo Coins\\]");
                }
                SpannableStringBuilder contentTextVideo = new SpannableStringBuilder();
                for (int i = 0; i < messString.length; i++) {
                    contentTextVideo.append(Html.fromHtml(messString[i], Html.FROM_HTML_MODE_COMPACT));
                    contentTextVideo.append(" ");
                    if (i != messString.length - 1) {
                        BitmapDrawable bitmapDrawable = ResourceHelper.loadDrawable(manager.act, "fenlevo/img/neoIcon");
                        bitmapDrawable.setBounds(0, 0, DensityUtil.dipToPx(manager.act, 16.0F), DensityUtil.dipToPx(manager.act, 16.0F));
                        CenteredImageSpan span = new CenteredImageSpan(bitmapDrawable);
                        // The span covers the single space appended just before, so that one
                        // character is drawn as the 16dp icon.
                        contentTextVideo.setSpan(span, contentTextVideo.length() - 1, contentTextVideo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    contentTextVideo.append(" ");
                }
                // A new dialog is shown when none exists, when the current one is not showing, or
                // when at least 10 seconds have passed since the last show. A repeat response
                // within 10 seconds while the dialog is up is ignored. lastShowParse is updated
                // only when a dialog is shown.
                if ((this.manager.neoDiscountPayView == null || !this.manager.neoDiscountPayView.isShowing()) || SystemClock.elapsedRealtime() - this.manager.lastShowParse >= 10000L) {
                    this.manager.lastShowParse = SystemClock.elapsedRealtime();
                    // The plain HTML message goes to the constructor, and the next line sets
                    // contentText to the spanned version with the icons.
                    this.manager.neoDiscountPayView = new NeoDiscountDialog(manager.act, message);
                    this.manager.neoDiscountPayView.contentText.setText(contentTextVideo);
                    this.manager.neoDiscountPayView.cancelButton2.setText(this.productName);
                    this.manager.neoDiscountPayView.setCanceledOnTouchOutside(true);
                    double originalPrice = PayMPay.getInstance().getSkuPrice((String) this.params.get("productId"));
                    // priceShow + "" uses Double.toString, so 2.5 shows as "2.5", while the
                    // original price goes through formatDecimal.
                    this.manager.neoDiscountPayView.setPriceInfo(priceShow + "", ResponseFormatter.formatDecimal(originalPrice), SdkInitializer.getInstance().pendingCount == 1);
                    this.manager.neoDiscountPayView.setCancelable(true);
                    this.manager.neoDiscountPayView.setButtonListeners(new NeoBpayClickListener(this), new PayRouteClickListener(this, nb, point));
                    this.manager.neoDiscountPayView.setOnCloseClick(new PayCancelClickListener(this));
                    this.manager.setTitle(0);
                    this.manager.neoDiscountPayView.show();
                    NeoUtils.logOnClick("neosdk_pay_open_NeoCoins", 0);
                }
            } else {
                // num counts the enabled channels: paymentwall, default pay and the SDK remote
                // flag. Two or more show a dialog; one or none requests an order id directly.
                boolean result = SdkInitializer.getInstance().paymentwallOpen;
                int num = result ? 1 : 0;
                boolean defaultPayOpen = SdkInitializer.getInstance().defaultPayEnabled;
                if (defaultPayOpen) {
                    num++;
                }
                boolean isFirebaseRemote = SdkInitializer.getInstance().isSdkEnabled();
                if (isFirebaseRemote) {
                    num++;
                }
                if (num > 1) {
                    if (SdkInitializer.getInstance().isSdkEnabled()) {
                        //show new pop
                        NeoPayDialog.getInstance().show(this.manager.act, this.params, ResponseFormatter.formatAmount(nb), false, NeoManager.callBack);
                    } else {
                        //show default
                        NeoPayDialog.getInstance().showDialog(this.manager.act, this.params, NeoManager.callBack);
                    }
                } else {
                    //if only one,get sku to pay
                    PayManager.getInstance().getOrderId(this.manager.act, this.params, manager.mGameData, false, NeoManager.callBack);
                }
            }
        } catch (Exception e2) {
            //show default
            e2.printStackTrace();
            // Any exception in the method ends here, such as a missing balance key or a discount
            // string that is not a number.
            NeoPayDialog.getInstance().showDialog(this.manager.act, this.params, NeoManager.callBack);
        }
    }
}
