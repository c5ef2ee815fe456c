// Stand-in for AppLovin MAX's MaxRewardedAd (reached by reflection from app.ui.MaxRewardedAdLoader and directly from com.fenlevo.neosdk.iaa.NeoAdManager). loadAd
// loads at once: the listener hears onAdLoaded with a creative made from the ad unit and the time.
// showAd shows nothing and plays the whole watch at once: displayed, video started and completed,
// user rewarded, hidden. Showing before a load reports onAdDisplayFailed. All callbacks come on
// the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public synchronized void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        MaxAd ad = new MaxAd(adUnitId + "-" + System.currentTimeMillis());
        MaxRewardedAdListener target;
        synchronized (this) {
            loaded = ad;
            target = listener;
        }
        if (target != null) {
            post(() -> target.onAdLoaded(ad));
        }
    }

    public void showAd() {
        MaxAd ad;
        MaxRewardedAdListener target;
        synchronized (this) {
            ad = loaded;
            loaded = null;
            target = listener;
        }
        if (target == null) {
            return;
        }
        if (ad == null) {
            post(() -> target.onAdDisplayFailed(new MaxAd(""), new MaxError(-1, "No ad is loaded")));
            return;
        }
        post(() -> {
            target.onAdDisplayed(ad);
            target.onRewardedVideoStarted(ad);
            target.onRewardedVideoCompleted(ad);
            target.onUserRewarded(ad, new MaxReward(adUnitId));
            target.onAdHidden(ad);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
