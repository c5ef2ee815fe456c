// Stand-in for the Facebook SDK's AppEventsLogger: sends nothing, and records each event in LOG
// (a list the tests can read), e.g. "logEvent dc_enter_game {level=3}" or "activateApp".
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public final class AppEventsLogger {
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        LOG.add("activateApp");
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                values.put(key, parameters.get(key));
            }
        }
        LOG.add("logEvent " + eventName + " " + values);
    }
}
