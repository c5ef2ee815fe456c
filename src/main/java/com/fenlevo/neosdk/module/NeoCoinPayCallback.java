/*
 * Handles the coin-balance response for a purchase. The JSON text is parsed, and NeoCoinBalance is
 * compared with requiredBalance. If the balance is enough, a confirmation NeoPayDialog is built on
 * the manager, with coin icons set into its text and OK button, and is shown with confirm, close
 * and cancel listeners that hold this object. If the balance is short, a recharge dialog is posted
 * instead. Any failure is reported as a pay failure through NeoManager.callBack.
 */
package com.fenlevo.neosdk.module;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;

import java.util.Map;
import java.util.regex.Pattern;

import app.ui.Callback3;
import app.ui.CenteredImageSpan;
import app.ui.DensityUtil;
import app.ui.InitManager;
import app.ui.NeoPayDialog;
import app.ui.RechargeDialogRunnable;
import app.ui.ResourceHelper;
import app.ui.ResponseFormatter;

import org.json.JSONObject;

public final class NeoCoinPayCallback implements Callback3 {
    public final NeoManager manager;
    public final long requiredBalance;
    public final double balance;
    public final String itemName;
    public final Map params;

    public NeoCoinPayCallback(NeoManager manager, long requiredBalance, double balance, String itemName, Map params) {
        this.manager = manager;
        this.requiredBalance = requiredBalance;
        this.balance = balance;
        this.itemName = itemName;
        this.params = params;
    }

    @Override
    public final void callback(Object arg) {
        String payData = (String) arg;
        try {
            JSONObject detailjson = new JSONObject(payData);
            // getLong truncates a fractional value before it is widened to double. For example,
            // 299.9 becomes 299, which fails a requiredBalance of 300.
            double neoCoinBalance = detailjson.getLong("NeoCoinBalance");
            detailjson.getLong("PointValance");
            if (neoCoinBalance >= requiredBalance) {
                // "USD" is stripped from the localized template, which is then filled with the
                // balance, the formatted price and the item name, each wrapped in a colored font
                // tag for Html.fromHtml.
                String msgText = String.format(NeoLanguageData.getInstance().getString("Neo_UC_NEOB_PAY_NOTICE").replace("USD", ""), "<font color='#409eff'> " + ResponseFormatter.formatAmount(neoCoinBalance) + "   </font> ", "<font color='#409eff'> " + ResponseFormatter.formatDecimal(balance) + "  </font>   ", "<font color='#409eff'> " + itemName + "</font>  ");
                String pointSpan = "[Neo Coins]";
                if (NeoManager.getInstance().getLanguage().equals("ar")) {
                    pointSpan = "[NEO Coins]";
                }
                // Each marker in the text is replaced by an icon. For example, "Pay [Neo Coins]
                // now" splits into two pieces, and the icon goes between them. A marker at the
                // very end makes no icon, because String.split drops trailing empty strings.
                String[] spanArray = msgText.split(Pattern.quote(pointSpan));
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                for (int i = 0; i < spanArray.length; i++) {
                    stringBuilder.append(Html.fromHtml(spanArray[i], Html.FROM_HTML_MODE_COMPACT));
                    stringBuilder.append(" ");
                    if (i != spanArray.length - 1) {
                        BitmapDrawable neoIcon = ResourceHelper.loadDrawable(manager.act, "fenlevo/img/neoIcon");
                        neoIcon.setBounds(0, 0, DensityUtil.dipToPx(manager.act, 16.0F), DensityUtil.dipToPx(manager.act, 16.0F));
                        // The image span covers only the space just appended, so the icon takes
                        // that character's place, and the space appended next keeps the following
                        // text apart from it.
                        stringBuilder.setSpan(new CenteredImageSpan(neoIcon), stringBuilder.length() - 1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    stringBuilder.append(" ");
                }
                // If the dialog is already showing and was shown less than 10,000 ms ago, a
                // repeated response is ignored. lastShowParse changes only when a new dialog is
                // actually shown.
                if (manager.neoBPayView != null && manager.neoBPayView.isShowing() && (SystemClock.elapsedRealtime() - manager.lastShowParse) < 10 * 1000) {
                    return;
                }
                manager.lastShowParse = SystemClock.elapsedRealtime();
                manager.neoBPayView = new NeoPayDialog(manager.act, msgText);
                manager.neoBPayView.contentText.setText(stringBuilder);
                manager.neoBPayView.cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_cancel"));

                SpannableStringBuilder okStringBuilder = new SpannableStringBuilder();

                manager.neoBPayView.setCanceledOnTouchOutside(true);

                okStringBuilder.append(ResponseFormatter.formatDecimal(balance) + "  ");

                BitmapDrawable neoIcon = ResourceHelper.loadDrawable(manager.act, "fenlevo/img/neoIcon");
                neoIcon.setBounds(0, 0, DensityUtil.dipToPx(manager.act, 16.0F), DensityUtil.dipToPx(manager.act, 16.0F));
                // As in the message, the icon replaces the last of the two trailing spaces after
                // the formatted price.
                okStringBuilder.setSpan(new CenteredImageSpan(neoIcon), okStringBuilder.length() - 1, okStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                manager.neoBPayView.okButton.setText(okStringBuilder);
                manager.neoBPayView.setCancelable(true);
                manager.neoBPayView.setButtonListeners(new NeoBPayConfirmListener(this), new NeoBPayCloseListener(this));
                manager.neoBPayView.setOnCloseClick(new NeoBPayCancelListener(this));
                manager.setTitle(1);
                manager.neoBPayView.show();
            } else {
                InitManager initManager = InitManager.getInstance();
                // When the balance is below requiredBalance, no pay dialog is built. A recharge
                // prompt is posted through ThreadUtil instead.
                ThreadUtil.runInUiThread(new RechargeDialogRunnable(initManager, manager.act, false));

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON, a missing key or a non-String argument all end here, and the failure is
            // reported only if a callback is set.
            InitCallBack initCallBack = NeoManager.callBack;
            if (initCallBack != null) {
                //下单失败返回
                initCallBack.onPayFail("-1", "get NeoCoin has error");
            }
        }
    }
}
