package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.PrefsUtil;

import org.json.JSONObject;

public final class PurchaseNotifyTask implements Runnable {
    public final PayManager manager;
    public final Purchase purchase;

    public PurchaseNotifyTask(PayManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());

            String productId = "";
            String orderId1="";
            String orderId2="";
            try{
                productId=jsonObject.getString("productId");
                orderId1=jsonObject.getString("obfuscatedProfileId");
                orderId2=jsonObject.getString("obfuscatedAccountId");
            }catch (Exception e){
                orderId1=manager.mOrderId;
                NeoLog.e("toNotify","orderId is Exception:",e);
            }
            if(!TextUtils.isEmpty(orderId2)) {
                // The token is saved only when the pay_account lookup for this ID returns empty,
                // so an existing entry is not overwritten.
                if (TextUtils.isEmpty(PrefsUtil.readStringPreference(manager.act, "pay_account", orderId2))) {
                    UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(manager.act);
                    String token = userInfo.getAccessToken();
                    manager.save(manager.act, orderId2, token);
                } else {
                    NeoLog.i("PreferencesUtils is has accountID" + orderId2);
                }
            }
            NeoLog.i("toNotify", "purchase is getSignature:", purchase.getSignature());
            NeoLog.i("toNotify", "purchase is getSignature Base64:" + Base64.encodeToString(purchase.getSignature().getBytes(), Base64.DEFAULT), "");
            // The signature string's bytes are Base64-encoded again here, and Base64.DEFAULT may
            // insert line breaks into the result.
            manager.notifyHttp(orderId1, purchase.getOriginalJson(), Base64.encodeToString(purchase.getSignature().getBytes(), Base64.DEFAULT),productId);
        } catch (Exception e) {
            NeoLog.e("toNotify", "toNotify Exception:", e);
        }
    }
}
