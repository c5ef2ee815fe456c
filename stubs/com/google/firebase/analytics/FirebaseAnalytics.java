// Stand-in for Firebase Analytics: sends nothing, and records each call in LOG (a list the tests
// can read), e.g. "logEvent purchase {currency=USD, value=0.99}" or "setUserId 1234".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public final class FirebaseAnalytics {
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    private final String appInstanceId;

    private FirebaseAnalytics(Context context) {
        // The id is seeded with the clock, so it changes with each process start, whereas Firebase
        // keeps one id per installation.
        String seed = context.getPackageName() + "|" + System.currentTimeMillis();
        appInstanceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        LOG.add("logEvent " + name + " " + values);
    }

    public void setUserId(String id) {
        LOG.add("setUserId " + id);
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
