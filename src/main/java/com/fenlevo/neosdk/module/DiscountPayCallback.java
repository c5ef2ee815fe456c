/*
 * Handles the coin-balance reply that comes before a purchase. When coins cannot cover the price,
 * it opens a payment chooser or goes straight to ordering. When they can, it builds a styled
 * confirmation message with coin icons and shows it in a discount pay dialog stored on the shared
 * `NeoManager`. That manager's `neoDiscountPayView` and `lastShowParse` fields throttle how often
 * the dialog is rebuilt. Any failure along the way falls back to the standard pay dialog.
 */
package com.fenlevo.neosdk.module;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.pay.NeoPayView;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.Map;

import app.ui.Callback2;
import app.ui.CoinFormatter;
import app.ui.DensityUtil;
import core.DiscountPayDialog;
import app.ui.IconSpan;
import app.ui.ImageLoader2;
import app.ui.SdkInitManager;

import org.json.JSONObject;

public final class DiscountPayCallback implements Callback2 {
    public final NeoManager manager;
    /**
     * Base price in whole units; it is multiplied by 100 before it is compared with the coin
     * balance.
     */
    public final double price;
    public final Map params;
    public final String productTitle;

    public DiscountPayCallback(NeoManager manager, double price, Map params, String productTitle) {
        this.manager = manager;
        this.price = price;
        this.params = params;
        this.productTitle = productTitle;
    }

    @Override
    public final void callback(Object obj) {
        String data = (String) obj;
        try {
            JSONObject neoCoinInfo = new JSONObject(data);
            // The balance is read as a long and widened to double, so any fraction in the JSON
            // value is dropped before the comparison.
            double coinBalance = neoCoinInfo.getLong("NeoCoinBalance");
            long pointBalance = neoCoinInfo.getLong("PointValance");
            // Truncating cast: a price of 2.5 becomes 250.
            long price = (long) (this.price * 100.0);
            // In discount mode a non-empty discount price for the product replaces the base price
            // for the comparison; an empty one keeps the base price.
            if (SdkInitManager.getInstance().discountMode == 1) {
                String discountPrice = PayMPay.getInstance().getDiscountPrice((String) this.params.get("productId"));
                if (!TextUtils.isEmpty(discountPrice)) {
                    price = (long) (Double.parseDouble(discountPrice) * 100.0);
                }
            }
            // Coins are insufficient when the balance is zero or negative, or below the scaled
            // price; for example, a balance of 200 against 250 takes this branch.
            if (!(coinBalance > 0.0) || !(coinBalance >= ((double) price))) {
                // Counts the enabled payment routes. Region pay and `payEnabled` add one each, and
                // local-only mode adds one more below. For example, region pay alone outside
                // local-only mode gives 1, so no chooser is shown and an order is requested
                // directly.
                int enabledCount = SdkInitManager.getInstance().payRegion ? 1 : 0;
                if (SdkInitManager.getInstance().payEnabled) {
                    enabledCount = enabledCount + 1;
                }
                if ((SdkInitManager.getInstance().isLocalOnlyMode() ? enabledCount + 1 : enabledCount) > 1) {
                    if (!SdkInitManager.getInstance().isLocalOnlyMode()) {
                        NeoPayView.getInstance().showDialog(this.manager.act, this.params, NeoManager.callBack);
                    } else {
                        // Local-only mode passes the formatted balance to the chooser view, with
                        // `false` as its fourth argument.
                        String formatCoins = CoinFormatter.formatCoins(coinBalance);
                        NeoPayView.getInstance().show(this.manager.act, this.params, formatCoins, false, NeoManager.callBack);
                    }
                } else {
                    PayManager instance = PayManager.getInstance();
                    instance.getOrderId(this.manager.act, this.params, this.manager.mGameData, false, NeoManager.callBack);
                }
                return;
            }

            // NeoCoin balance is sufficient
            String notice = NeoLanguageData.getInstance().getString("Neo_UC_NEOB_PAY_NOTICE").replace("USD", "");
            double formatPrice;
            if (SdkInitManager.getInstance().discountMode == 1) {
                // Unlike the comparison above, this parses the discount price with no empty check;
                // a parse failure is handled by the fallback in the catch.
                formatPrice = Double.parseDouble(PayMPay.getInstance().getDiscountPrice((String) this.params.get("productId")));
            } else {
                formatPrice = this.price;
            }

            String message = String.format(notice,
                    "<font color='#409eff'> " + CoinFormatter.formatCoins(coinBalance) + "   </font> ",
                    "<font color='#409eff'> " + CoinFormatter.formatPrice(formatPrice) + "  </font>   ",
                    "<font color='#409eff'> " + this.productTitle + "</font>  ");

            String[] split;
            if (NeoManager.getInstance().getLanguage().equals("ar")) {
                // The notice marks each coin icon position with a bracketed token, which is
                // spelled in capitals in the Arabic text.
                split = message.split("\\[NEO Coins\\]");
            } else {
                split = message.split("\\[Neo Coins\\]");
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            for (int i = 0; i < split.length; i++) {
                // Flag 63 is `Html.FROM_HTML_MODE_COMPACT`, which renders the font-color tags
                // inserted above.
                spannableStringBuilder.append(Html.fromHtml(split[i], 63));
                spannableStringBuilder.append(" ");
                // Put the coin icon between the text parts
                if (i != split.length - 1) {
                    BitmapDrawable loadDrawable = ImageLoader2.loadDrawable(this.manager.act, "fenlevo/img/neoIcon");
                    loadDrawable.setBounds(0, 0, DensityUtil.dipToPx(this.manager.act, 16.0f), DensityUtil.dipToPx(this.manager.act, 16.0f));
                    spannableStringBuilder.setSpan(new IconSpan(loadDrawable), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
                }
                spannableStringBuilder.append(" ");
            }
            // Keep a dialog that is already showing unless it was opened at least 10 s ago
            Dialog discountPayView = this.manager.neoDiscountPayView;
            // A new dialog is built when none exists, when the current one is hidden, or when
            // 10000 ms of elapsed real time have passed since the last build; otherwise the reply
            // is ignored.
            if (discountPayView == null || !discountPayView.isShowing()
                    || SystemClock.elapsedRealtime() - this.manager.lastShowParse >= 10000L) {
                this.manager.lastShowParse = SystemClock.elapsedRealtime();
                // The raw HTML message goes to the constructor, but the text is replaced right
                // after by the span-styled version with the icons.
                this.manager.neoDiscountPayView = new DiscountPayDialog(this.manager.act, message);
                this.manager.neoDiscountPayView.messageView.setText(spannableStringBuilder);
                this.manager.neoDiscountPayView.titleView.setText(this.productTitle);
                this.manager.neoDiscountPayView.setCanceledOnTouchOutside(true);
                String formatPrice2 = CoinFormatter.formatPrice(PayMPay.getInstance().getSkuPrice((String) this.params.get("productId")));
                // Passes the unformatted price used in the notice, the formatted SKU price, and
                // whether discount mode is active.
                this.manager.neoDiscountPayView.setPriceInfo("" + formatPrice, formatPrice2, SdkInitManager.getInstance().discountMode == 1);
                this.manager.neoDiscountPayView.setCancelable(true);
                // The pay option listener receives both balances so it can act on them without
                // re-reading the reply.
                this.manager.neoDiscountPayView.setButtons(new PayOtherOptionClickListener(this), new PayOptionClickListener(this, coinBalance, pointBalance));
                this.manager.neoDiscountPayView.setOnCloseClick(new PayCloseClickListener(this));
                this.manager.setTitle(0);
                this.manager.neoDiscountPayView.show();
                NeoUtils.logOnClick("neosdk_pay_open_NeoCoins", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or build error, including a missing balance key, falls back to the general
            // pay dialog.
            NeoPayView.getInstance().showDialog(this.manager.act, this.params, NeoManager.callBack);
        }
    }
}
