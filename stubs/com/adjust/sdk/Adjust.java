// Stand-in for the Adjust SDK's Adjust: sends nothing, and records what it is given in LOG (a
// list the tests can read), e.g. "trackEvent abc123 callbackId=dc_enter_game params={...}". Once
// initSdk has run, each tracked event is reported to the config's success listener and the adid
// (made from the app's package and the time of initSdk) is handed to getAdid listeners, all on the
// main thread.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Adjust {
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private static AdjustConfig config;
    private static String adid;
    private static final List<OnAdidReadListener> waiting = new ArrayList<>();

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        List<OnAdidReadListener> ready;
        synchronized (Adjust.class) {
            config = adjustConfig;
            String seed = adjustConfig.context.getPackageName() + "|" + adjustConfig.appToken + "|"
                    + System.currentTimeMillis();
            adid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        LOG.add("initSdk " + adjustConfig.appToken + " " + adjustConfig.environment);
        for (OnAdidReadListener listener : ready) {
            post(() -> listener.onAdidRead(adid));
        }
    }

    public static void getAdid(OnAdidReadListener listener) {
        synchronized (Adjust.class) {
            if (adid == null) {
                waiting.add(listener);
                return;
            }
        }
        String current = adid;
        post(() -> listener.onAdidRead(current));
    }

    public static void trackEvent(AdjustEvent event) {
        LOG.add("trackEvent " + event.eventToken + " callbackId=" + event.callbackId + " params="
                + event.callbackParameters + (event.currency == null ? "" : " revenue=" + event.revenue + " " + event.currency));
        AdjustConfig current;
        synchronized (Adjust.class) {
            current = config;
        }
        if (current != null && current.eventSuccessListener != null) {
            AdjustEventSuccess success = new AdjustEventSuccess(event.eventToken, event.callbackId, adid);
            post(() -> current.eventSuccessListener.onEventTrackingSucceeded(success));
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        LOG.add("trackAdRevenue " + adRevenue.source + " revenue=" + adRevenue.revenue + " " + adRevenue.currency
                + " network=" + adRevenue.network + " unit=" + adRevenue.unit + " placement=" + adRevenue.placement);
    }

    public static void setPushToken(String token, Context context) {
        LOG.add("setPushToken " + token);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
