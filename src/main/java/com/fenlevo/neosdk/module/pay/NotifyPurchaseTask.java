/*
 * Turns a Play Billing Purchase into a server notification. It reads the product, order and
 * account ids from the purchase JSON and makes sure a token is stored for that account id. It then
 * passes the order id, raw JSON, base64 signature and product id to PayManager.notifyHttp.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.SettingStore;

import org.json.JSONObject;

public final class NotifyPurchaseTask implements Runnable {
    public final PayManager manager;
    public final Purchase purchase;

    public NotifyPurchaseTask(PayManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(this.purchase.getOriginalJson());
            String productId = "";
            String accountId = "";
            String orderId;
            // orderId is read from the profile id key of the purchase JSON. If any of the three
            // keys is missing, orderId falls back to manager.mOrderId and accountId is cleared,
            // while productId keeps whatever was read before the failure.
            try {
                productId = jsonObject.getString("productId");
                orderId = jsonObject.getString("obfuscatedProfileId");
                accountId = jsonObject.getString("obfuscatedAccountId");
            } catch (Exception e) {
                orderId = this.manager.mOrderId;
                NeoLog.e("toNotify", "orderId is Exception:", e);
                accountId = "";
            }

            if (!TextUtils.isEmpty(accountId)) {
                // A token is saved for the account id only when the pay_account store has none, so
                // an existing entry is not overwritten here.
                String token = SettingStore.get(this.manager.act, "pay_account", accountId);
                if (TextUtils.isEmpty(token)) {
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.manager.act);
                    Activity activity = this.manager.act;
                    PayManager payManager = this.manager;
                    payManager.save(activity, accountId, userInfo.getAccessToken());
                } else {
                    NeoLog.i("PreferencesUtils is has accountID" + accountId);
                }
            }

            NeoLog.i("toNotify", "purchase is getSignature:", this.purchase.getSignature());
            NeoLog.i("toNotify", "purchase is getSignature Base64:" + Base64.encodeToString(this.purchase.getSignature().getBytes(), 0), "");
            // Flag 0 is Base64.DEFAULT. Exceptions before this call, such as an unparsable
            // original JSON, are only logged and skip the notify.
            this.manager.notifyHttp(orderId, this.purchase.getOriginalJson(), Base64.encodeToString(this.purchase.getSignature().getBytes(), 0), productId);
        } catch (Exception e) {
            NeoLog.e("toNotify", "toNotify Exception:", e);
        }

    }
}
