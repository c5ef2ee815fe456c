/*
 * Logs in as guest, starts the ad layer and sets shared event data, then fires events and reads
 * the LOG lists exposed by Adjust, FirebaseAnalytics and AppEventsLogger. An event routed only to
 * Adjust must stay out of Firebase. An event with the ev0iaa token reaches all three, with its
 * trigger in the data. An event without a token lands in FileEndpoints.tracked. adEvent with
 * purchase data becomes Firebase's purchase event. awaitLine and lines filter those logs by line
 * prefix.
 */
package com.fenlevo.neosdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.facebook.appevents.AppEventsLogger;
import com.fenlevo.neosdk.NeoSDK;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.FileEndpoints;

/**
 * baLogEvent (both forms) with the game's setEventData, and adEvent, reach Adjust, Firebase and
 * Facebook app events as the SDK routes them (event tokens from neoConfig).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void eventsReachTheAnalyticsTheyAreMeantFor() {
        GameRun game = new GameRun().open().init().loginAsGuest();
        NeoSDK.getInstance().adInit(game.activity);
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("map_id", "m7");
        eventData.put("note", "a&b#c+d e");
        // The note holds &, #, + and a space, so the later check shows it reaches the tracked body
        // unchanged.
        NeoSDK.getInstance().setEventData(eventData);

        NeoSDK.getInstance().baLogEvent(game.activity, "dc_enter_game", "dc_enter_game", 1);
        // dc_enter_game goes to Adjust under ev0enter with the event name as callbackId, and the
        // shared map_id rides in its payload.
        String entered = awaitLine(Adjust.LOG, "trackEvent ev0enter callbackId=dc_enter_game ");
        assertTrue(entered, entered.contains("\"map_id\":\"m7\""));
        // This event must not reach Firebase at all.
        assertEquals(0, lines(FirebaseAnalytics.LOG, "logEvent dc_enter_game").size());

        Map<String, String> scene = new HashMap<>();
        scene.put("scene", "s1");
        // The five-argument form adds its own map: scene joins map_id in the data, and the third
        // argument is recorded as neo_reserved_trigger.
        NeoSDK.getInstance().baLogEvent(game.activity, "dc_iaa_log", "play_finish", 0, scene);
        // Firebase and Facebook must both get the same line shape, ending with the event's Adjust
        // token ev0iaa.
        for (List<String> log : List.of(FirebaseAnalytics.LOG, AppEventsLogger.LOG)) {
            String line = awaitLine(log, "logEvent dc_iaa_log {data=");
            assertTrue(line, line.contains("\"scene\":\"s1\"") && line.contains("\"map_id\":\"m7\"")
                    && line.contains("\"neo_reserved_trigger\":\"play_finish\"") && line.endsWith("dc_iaa_log=ev0iaa}"));
        }
        // Adjust gets the trigger play_finish as callbackId, not the event name.
        awaitLine(Adjust.LOG, "trackEvent ev0iaa callbackId=play_finish ");

        // An event without an analytics token goes to the SDK's own event log on its fixed host.
        NeoSDK.getInstance().baLogEvent(game.activity, "dc_level_up", "dc_level_up", 1);
        // Polls the bodies the file endpoint collected until one carries the event name, the
        // shared map_id and the note exactly as set.
        GameRun.await(() -> FileEndpoints.tracked.stream().anyMatch(c -> c.contains("\"event_name\":\"dc_level_up\"")
                && c.contains("\"map_id\":\"m7\"") && c.contains("\"note\":\"a&b#c+d e\"")));

        Map<String, String> sdks = new HashMap<>();
        sdks.put("firebase", "true");
        sdks.put("facebook", "true");
        sdks.put("adjust", "true");
        Map<String, String> purchase = new HashMap<>();
        purchase.put("data", "{\"price\":\"0.99\",\"price_currency_code\":\"USD\"}");
        // Each sdks entry switches one target on. Firebase gets purchase with currency USD and
        // value 0.99 read from the data JSON, while Facebook keeps the name Purchase and the raw
        // data.
        NeoSDK.getInstance().adEvent(game.activity, sdks, "Purchase", purchase);
        assertEquals("logEvent purchase {currency=USD, value=0.99}", awaitLine(FirebaseAnalytics.LOG, "logEvent purchase "));
        awaitLine(AppEventsLogger.LOG, "logEvent Purchase {data=");
    }

    /**
     * Waits until some line of log starts with start, then returns the first such line; the list
     * is scanned once to wait and once to read.
     */
    private static String awaitLine(List<String> log, String start) {
        GameRun.await(() -> !lines(log, start).isEmpty());
        return lines(log, start).get(0);
    }

    /**
     * Copies the matching lines while holding the list's own lock, so the copy is not taken while
     * another holder of that lock is adding to the list.
     */
    private static List<String> lines(List<String> log, String start) {
        List<String> found = new ArrayList<>();
        synchronized (log) {
            for (String line : log) {
                if (line.startsWith(start)) found.add(line);
            }
        }
        return found;
    }
}
