/*
 * Tracks which menu entries show a red-dot badge, in static state shared by all callers.
 * parseRedDot rebuilds the map from server JSON of groups of item counts plus a message count,
 * applying review-mode, feature and once-a-day gates. hasRedDot and getRedDotCount read that map
 * and the stored count. requestRedDot throttles fetches through the shared LoginFetcher.
 */
package app.ui;

import android.content.Context;
import android.os.SystemClock;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class RedDotManager {

   /**
    * Null until parseRedDot first runs; keys are group or item names and values are Integer
    * counts.
    */
   public static HashMap redDotMap = null;
   public static int redDotCount = 0;

   public static boolean hasRedDot(String key) {
      // A stored 0 counts as no dot, the same as a missing key.
      return redDotMap != null && redDotMap.containsKey(key) && (Integer)redDotMap.getOrDefault(key, 0) >= 1;
   }

   public static int getRedDotCount() {
      // With a map present, a non-positive count becomes 1 if the map has any entry, even
      // zero-valued ones, and 0 otherwise; for example, map {benefit=0} with count 0 returns 1.
      return redDotMap == null ? redDotCount : (!redDotMap.isEmpty() && redDotCount <= 0 ? 1 : (redDotCount <= 0 ? 0 : redDotCount));
   }

   public static void parseRedDot(int messageCount, String json) {
      // The map is replaced first, so on malformed JSON it keeps only the entries parsed before
      // the failure.
      redDotMap = new HashMap();

      try {
         JSONObject root = new JSONObject(json);
         Iterator groupKeys = root.keys();

         while(groupKeys.hasNext()) {
            String group = (String)groupKeys.next();
            // Each top-level value must be an object of item counts; anything else throws and ends
            // parsing.
            JSONObject items = (JSONObject)root.get(group);
            Iterator itemKeys = items.keys();

            while(itemKeys.hasNext()) {
               String item = (String)itemKeys.next();
               int value = items.getInt(item);
               // Counts below 1 add nothing to the map.
               if (value >= 1) {
                  // Gated entries show their count only once a day has passed since they were last shown
                  if ("isRed".equals(item)) {
                     if ("rechargeList".equals(group)) {
                        // When this feature gate is off, the entry is left out entirely rather
                        // than stored as 0.
                        if (SdkInitializer.getInstance().isSdkEnabled()) {

                           // Inside the waiting period, the stored 0 hides the dot for hasRedDot
                           // but still makes the map non-empty for getRedDotCount.
                           if (NeoPreferencesUtils.getNeoBShowTime() + 86400L <= NeoUtils.getTimes(false)) {
                              redDotMap.put(group, value);
                           } else {
                              redDotMap.put(group, 0);
                           }

                        }
                     } else if ("benefit".equals(group)) {
                        if (SdkInitializer.getInstance().iaaOpen) {

                           if (NeoPreferencesUtils.getIaaShowTime() + 86400L <= NeoUtils.getTimes(false)) {
                              redDotMap.put(group, value);
                           } else {
                              redDotMap.put(group, 0);
                           }

                        }
                     } else {
                        // isRed in other groups stores the count under the group name, while other
                        // items use the item name, so an item name repeated across groups keeps
                        // the last value parsed.
                        redDotMap.put(group, value);
                     }
                  } else if ("rechargeNeob".equals(item)) {
                     if (!NeoManager.getInstance().isReview()) {
                        if (SdkInitializer.getInstance().isSdkEnabled()) {

                           if (NeoPreferencesUtils.getNeoBShowTime() + 86400L <= NeoUtils.getTimes(false)) {
                              redDotMap.put(item, value);
                           } else {
                              redDotMap.put(item, 0);
                           }
                        }
                     }
                  } else if ("play_iaa".equals(item)) {
                     if (SdkInitializer.getInstance().iaaOpen) {
                        if (NeoPreferencesUtils.getIaaShowTime() + 86400L <= NeoUtils.getTimes(false)) {
                           redDotMap.put(item, value);
                        } else {
                           redDotMap.put(item, 0);
                        }
                     }
                  } else {
                     redDotMap.put(item, value);
                  }
               }
            }
         }

         // Message keys are added after parsing and overwrite any server entries with the same
         // names.
         if (messageCount > 0) {
            redDotMap.put("message", messageCount);
            redDotMap.put("messageList", messageCount);
         }
      } catch (Exception e) {
      }

      // Set even when parsing failed.
      redDotCount = messageCount;
   }

   public static void requestRedDot(boolean force) {
      if (!NeoManager.getInstance().isReview()) {

         LoginFetcher fetcher;
         // The fetcher is created under the class lock, so concurrent callers share one instance.
         synchronized (LoginFetcher.class) {
            if (LoginFetcher.instance == null) {
               LoginFetcher.instance = new LoginFetcher();
            }
            fetcher = LoginFetcher.instance;
         }
         Context context = ContextUtil.context;
         // Request at most once every three minutes unless forced
         if (SystemClock.elapsedRealtime() - fetcher.lastRequestTime > 180000L || force) {
            // Stamped before the request starts, so a second call within the window is skipped
            // even while this one is still pending.
            fetcher.lastRequestTime = SystemClock.elapsedRealtime();
            fetcher.login(context, new MsgCountCallbackHandler(null));
         }
      }
   }
}
