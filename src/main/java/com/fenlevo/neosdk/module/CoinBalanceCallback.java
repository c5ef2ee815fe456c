/*
 * Handles the coin-balance reply for a Neo Coin purchase. It parses the JSON balance and sends the
 * player to a recharge prompt when the balance is below minCoins; otherwise it builds and shows a
 * confirm dialog on the manager. The dialog text comes from a localized template with the balance,
 * price and product name in blue, and each coin-name placeholder is swapped for a 16dp coin icon.
 * The new dialog is stored in manager.neoBPayView and its build time in manager.lastShowParse, and
 * both gate later calls. Button clicks go to listeners that receive this object, so they can reach
 * manager, price and params.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.Map;

import app.ui.ResourceHelper;
import app.ui.BPayDialog;
import app.ui.CoinFormatter;
import app.ui.ConfirmDialog;
import app.ui.DensityUtil;
import app.ui.IconSpan;
import app.ui.PayPromptManager;
import app.ui.RechargeDialogTask;
import app.ui.Callback3;

import org.json.JSONObject;

public final class CoinBalanceCallback implements Callback3 {
    public final NeoManager manager;
    public final long minCoins;
    public final double price;
    public final String productName;
    public final Map params;

    public CoinBalanceCallback(NeoManager manager, long minCoins, double price, String productName, Map params) {
        this.manager = manager;
        this.minCoins = minCoins;
        this.price = price;
        this.productName = productName;
        this.params = params;
    }

    @Override
    public final void callback(Object response) {
        String result = (String) response;
        try {
            JSONObject json = new JSONObject(result);
            // The balance is read as a long and widened to double, so it can be compared with
            // minCoins and passed to formatCoins.
            double balance = json.getLong("NeoCoinBalance");
            // The value is unused, but a missing key throws and ends in the catch, so the reply
            // must carry both keys.
            json.getLong("PointValance");
            // The test is a negated >=, so a balance equal to minCoins proceeds: 100 against 100
            // shows the confirm dialog, and 99 shows the recharge prompt.
            if (!(balance >= this.minCoins)) {
                PayPromptManager promptManager = PayPromptManager.getInstance();
                Activity act = this.manager.act;
                ThreadUtil.runInUiThread(new RechargeDialogTask(promptManager, act, false));
                return;
            }
            // The "USD" text is removed from the template. Its three %s slots then take the
            // balance, price and product name, each wrapped in a blue font tag that Html.fromHtml
            // renders below.
            String notice = String.format(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_PAY_NOTICE")
                    .replace("USD", ""), "<font color='#409eff'> " + CoinFormatter.formatCoins(balance) + "   </font> ",
                    "<font color='#409eff'> " + CoinFormatter.formatPrice(this.price) + "  </font>   ",
                    "<font color='#409eff'> " + this.productName + "</font>  ");
            String[] parts;
            // Arabic templates spell the placeholder in capitals, so the pattern must match the
            // language or no icon is inserted.
            if (NeoManager.getInstance().getLanguage().equals("ar")) {
                parts = notice.split("\\[NEO Coins\\]");
            } else {
                parts = notice.split("\\[Neo Coins\\]");
            }
            // the coin name placeholders are replaced by the coin icon
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            for (int i = 0; i < parts.length; i++) {
                // Flag 63 is FROM_HTML_MODE_COMPACT. The space appended after each part is the
                // character the icon span will cover.
                contentBuilder.append(Html.fromHtml(parts[i], 63));
                contentBuilder.append(" ");
                if (i != parts.length - 1) {
                    BitmapDrawable icon = ResourceHelper.loadDrawable(this.manager.act, "fenlevo/img/neoIcon");
                    icon.setBounds(0, 0, DensityUtil.dpToPx(this.manager.act, 16.0F), DensityUtil.dpToPx(this.manager.act, 16.0F));
                    // The span covers only the last character, that space, so the icon replaces
                    // it. A template with two placeholders splits into three parts and gets two
                    // icons. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    contentBuilder.setSpan(new IconSpan(icon), contentBuilder.length() - 1, contentBuilder.length(), 33);
                }
                contentBuilder.append(" ");
            }
            Dialog shownView = this.manager.neoBPayView;
            // A new dialog is built when none exists, the current one is hidden, or 10 seconds
            // have passed since the last build. Otherwise the method ends and leaves the open
            // dialog as it is.
            if (shownView == null || !shownView.isShowing()
                    || SystemClock.elapsedRealtime() - this.manager.lastShowParse >= 10000L) {
                this.manager.lastShowParse = SystemClock.elapsedRealtime();
                this.manager.neoBPayView = new BPayDialog(this.manager.act, notice);
                // The constructor gets the plain notice, which is then replaced by the styled text
                // with icons.
                this.manager.neoBPayView.contentText.setText(contentBuilder);
                ConfirmDialog confirmDialog = this.manager.neoBPayView;
                String cancelText = NeoLanguageData.getInstance().getString("Neo_cancel");
                confirmDialog.cancelButton.setText(cancelText);
                SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
                this.manager.neoBPayView.setCanceledOnTouchOutside(true);
                // The two trailing spaces give the icon span a character to cover, as in the
                // content text.
                priceBuilder.append(CoinFormatter.formatPrice(this.price) + "  ");
                BitmapDrawable priceIcon = ResourceHelper.loadDrawable(this.manager.act, "fenlevo/img/neoIcon");
                priceIcon.setBounds(0, 0, DensityUtil.dpToPx(this.manager.act, 16.0F), DensityUtil.dpToPx(this.manager.act, 16.0F));
                priceBuilder.setSpan(new IconSpan(priceIcon), priceBuilder.length() - 1, priceBuilder.length(), 33);
                this.manager.neoBPayView.okButton.setText(priceBuilder);
                this.manager.neoBPayView.setCancelable(true);
                this.manager.neoBPayView.setButtonListeners(new NeoBPayConfirmListener(this), new NeoBPayCloseListener(this));
                this.manager.neoBPayView.setOnCloseClick(new NeoBPayCancelListener(this));
                this.manager.setTitle(1);
                this.manager.neoBPayView.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON parse error, a missing key or a non-String response all end here, and are
            // reported as code -1 when a global callback is set.
            InitCallBack callBack = NeoManager.callBack;
            if (callBack != null) {
                callBack.onPayFail("-1", "get NeoCoin has error");
            }
        }

    }
}
