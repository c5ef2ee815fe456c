package com.fenlevo.neosdk.iaa;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.fenlevo.neosdk.callback.AdProductLCallBack;
import com.fenlevo.neosdk.callback.OnAdCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.module.proxy.NeoProxyCallManager;
import com.fenlevo.neosdk.module.proxy.iaa.NeoIAAOrderIdCallBack;

import org.json.JSONObject;

/**
 * The rewarded-ad (IAA) module that NeoAdManagerProxy loads by name: AppLovin MAX rewarded ads,
 * each watched ad booked as an IAA order on the game server through NeoProxyCallManager. The ad
 * unit and the product come from the first entry of the server's IAA product list. A show asks for
 * an order id first, then plays the ad; the reward is reported with that order (getIAANotify: the
 * game's consume callback, the local order store and the server's notify) when the reward callback
 * is on. The game's OnAdCallBack hears 1 shown, 2 rewarded (with the order id), 3 closed, and -1
 * not loaded, -3 display failed.
 */
public final class NeoAdManager implements MaxRewardedAdListener {
    private static NeoAdManager instance;

    private Activity activity;
    private MaxRewardedAd rewardedAd;
    private String productId = "";
    private String unitId = "";
    private String orderId = "";
    private String customData = "";
    private OnAdCallBack adCallBack;

    public static synchronized NeoAdManager getInstance() {
        if (instance == null) {
            instance = new NeoAdManager();
        }
        return instance;
    }

    /** Starts AppLovin, then loads the ad of the server's IAA product. */
    public void adInit(Activity activity) {
        this.activity = activity;
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity.getApplicationContext());
        sdk.setMediationProvider("max");
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "init_IAA_SDK", 0, null);
        sdk.initializeSdk(activity.getApplicationContext(), configuration -> getAdProductList(this::loadProduct));
    }

    public void getAdProductList(AdProductLCallBack adProductLCallBack) {
        NeoProxyCallManager.getIAAProductList(adProductLCallBack);
    }

    private void loadProduct(String productInfo) {
        try {
            JSONObject product = new JSONObject(productInfo).getJSONArray("list").getJSONObject(0);
            productId = product.getString("productId");
            unitId = product.getString("unitId");
            rewardedAd = MaxRewardedAd.getInstance(unitId, activity);
            rewardedAd.setListener(this);
            NeoProxyCallManager.baLogEvent("dc_iaa_log", "load_ads_begin", 0, null);
            rewardedAd.loadAd();
        } catch (Exception e) {
            NeoProxyCallManager.logE("NeoAdManager product list: " + e);
        }
    }

    public boolean isReady(String placement) {
        return rewardedAd != null && rewardedAd.isReady();
    }

    public void showRewardedAd(Activity activity, String adParamInfo, String placement, OnAdCallBack callback,
                               OnClientConsumeCallBack consumeCallBack) {
        this.activity = activity;
        this.adCallBack = callback;
        this.customData = adParamInfo == null ? "" : adParamInfo;
        if (!isReady(placement)) {
            report(-1, "rewarded ad not loaded");
            return;
        }
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "click_play", 0, null);
        NeoProxyCallManager.getIAAOrderId(activity, productId, unitId, customData, new NeoIAAOrderIdCallBack() {
            @Override
            public void onFail(String msg) {
                NeoProxyCallManager.logE("NeoAdManager order: " + msg);
                report(-3, msg);
            }

            @Override
            public void onSuccess(String id) {
                orderId = id;
                activity.runOnUiThread(rewardedAd::showAd);
            }
        });
    }

    public void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity.getApplicationContext()).showMediationDebugger();
    }

    private void report(int code, String message) {
        if (adCallBack != null) {
            activity.runOnUiThread(() -> adCallBack.onAdStatus(code, message));
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "load_ads_success", 0, null);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "load_ads_fail", error.getCode(), null);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        report(1, orderId);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        report(-3, error.getMessage());
        rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        report(3, orderId);
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "load_ads_begin", 0, null);
        rewardedAd.loadAd();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "play_finish", 0, null);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (NeoProxyCallManager.getAdEarned()) {
            NeoProxyCallManager.getIAANotify(activity, orderId, customData);
        }
        report(2, orderId);
        NeoProxyCallManager.baLogEvent("dc_iaa_log", "ads_reward_get", 0, null);
    }
}
