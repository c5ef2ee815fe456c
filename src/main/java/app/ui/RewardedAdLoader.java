/*
 * Runnable that shows a message through the handler's ad loader, logs a load_ads_begin event to
 * NeoSDK, and then asks the loader to load an ad.
 */
package app.ui;

import com.fenlevo.neosdk.NeoSDK;

public final class RewardedAdLoader implements Runnable {
    public final AdEventHandler handler;

    public RewardedAdLoader(AdEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.adLoader.showMessage("postDelayed rewardedAd loadAd!");
        NeoSDK.getInstance().baLogEvent(this.handler.activity, "dc_iaa_log", "load_ads_begin", 1);
        this.handler.adLoader.loadAd();
    }
}
