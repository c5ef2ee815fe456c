/*
 * Sets up the Adjust attribution SDK for the app and exposes its advertising-ID lookup. initAdjust
 * works in two stages. First it decides whether Adjust may read the OAID, based on the opId in a
 * platform asset. Then it builds an AdjustConfig from the SDKAdjust block of the shared NeoData
 * config, starts the SDK and registers app-wide activity lifecycle callbacks. getAdid passes the
 * result of Adjust.getAdid to a VIPLevelCallBack through AdidCallbackAdapter, and one instance is
 * kept in the static field.
 */
package app.ui;

import android.app.Application;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.oaid.AdjustOaid;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.config.NeoData;

import org.json.JSONObject;

public final class AdjustManager extends BaseModule {
   public static AdjustManager instance;

   /**
    * Created on the first call and reused afterwards.
    */
   public static AdjustManager getInstance() {
      if (instance == null) {
         instance = new AdjustManager();
      }
      return instance;
   }

   public void getAdid(final VIPLevelCallBack callBack) {
      Adjust.getAdid(new AdidCallbackAdapter(callBack));
   }

   public final void initAdjust(final Application application) {
      try {
         // Each path below, including the catch, calls either readOaid or doNotReadOaid, so the
         // OAID choice is made before the config stage runs.
         if (NeoUtils.checkPlatform(application)) {
            NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication true", "");
            String assetContent = NeoUtils.getAssetString(application, "NeoPlatform/NeoPlatform");
            NeoLog.i("adjuctactivateApplication", "#####checkPlatform  activateApplication:", assetContent);

            if (!TextUtils.isEmpty(assetContent)) {
               // Check if 'opId' equals '2' to determine if it's a Huawei platform
               JSONObject json = new JSONObject(assetContent);
               // getString throws when opId is absent, as the JSONObject constructor does on
               // malformed text; either way the catch turns OAID reading off.
               String opId = json.getString("opId");
               if (opId.equals("2")) {
                  NeoLog.i("adjuctactivateApplication",
                          "#####checkPlatform activateApplication is huawei,readOaid!", "");
                  AdjustOaid.readOaid(application);
               } else {
                  NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication is not huawei", "");
                  AdjustOaid.doNotReadOaid();
               }
            } else {
               NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication str is null false", "");
               AdjustOaid.doNotReadOaid();
            }


         } else {
            NeoLog.i("adjuctactivateApplication", "#####checkPlatform activateApplication not have  false", "");
            AdjustOaid.doNotReadOaid();
         }
      } catch (Exception e) {
         AdjustOaid.doNotReadOaid();
         NeoLog.e("adjuctactivateApplication", "adjust checkPlatform oaid Exception: ", e);
      }
      JSONObject neoData = NeoData.getInstance().getNeoData();
      // Without an SDKAdjust block, Adjust is not initialized and no lifecycle callbacks are
      // registered; only an error is logged.
      if (neoData == null || !neoData.has("SDKAdjust")) {
         NeoLog.e("adjuctactivateApplication", "adjust  Exception: ", "neoconfig not has adjust params");
      } else {
         try {
            JSONObject jSONObject = neoData.getJSONObject("SDKAdjust");
            // A missing adjusttoken throws here and skips the rest of the SDK setup through the
            // outer Throwable catch.
            String yourAppToken = jSONObject.getString("adjusttoken");
            // The environment is fixed to production; nothing here switches it.
            String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            NeoLog.i("adjuctactivateApplication", "adjust activateApplication ", "");
            AdjustConfig config = new AdjustConfig(application, yourAppToken, environment);
            // The tracker token is optional: if adtrackertoken is missing, the error is logged and
            // setup continues without a default tracker.
            try {
               String trackerToken = jSONObject.getString("adtrackertoken");
               config.setDefaultTracker(trackerToken);
               NeoLog.i("adjuctactivateApplication", "adjust trackertoken tracker: ", trackerToken);
            } catch (Exception e) {
               NeoLog.e("adjuctactivateApplication", "adjust trackertoken Exception: ", e);
            }
            // Successful event sends are reported to AdjustEventLogger.
            config.setOnEventTrackingSucceededListener(new AdjustEventLogger());

            // call it if you want Adjust to run in the background.
            config.enableSendingInBackground();
            Adjust.initSdk(config);
            NeoLog.i("adjuctactivateApplication", "Adjust init end! ", "");
            String facebook_app_id = ResourceStringLookup.getString2(application, "facebook_app_id");
            NeoLog.i("adjuctactivateApplication", "Adjust init facebook_app_id! ", facebook_app_id);
            config.setFbAppId(facebook_app_id);
         } catch (Throwable e) {
            NeoLog.e("adjuctactivateApplication", "adjust  Exception: ", e);
         }

         // Registered whenever the SDKAdjust block exists, even when the setup above threw.
         application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
      }
   }

}
