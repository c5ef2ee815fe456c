/*
 * Calls four service methods in turn on one initialized SDK, with the test class as every
 * callback. Each answer lands in its own field, and GameRun.await polls that field before the next
 * call. A single onError records any call's failure in events, so an empty events list shows that
 * each call took its success path.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** getTime, getClientIp, isInMaintain and getNoticeData after init, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest implements InfoCallBack, InMaintainCallBack, NoticeCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final List<String> events = new ArrayList<>();
    private String time, ip, notice;
    private Boolean inMaintain;

    @Test
    public void serviceCallsAnswerFromTheServer() throws Exception {
        new GameRun().open().init();
        // The notice is added before getNoticeData, so the returned list should hold exactly this
        // one entry.
        rule.server.addNotice("Welcome", "Server 1 opens today.");

        NeoSDK.getInstance().getTime(this);
        GameRun.await(() -> time != null);
        // The time comes back in whole seconds since the epoch; it must be within 60 s of the
        // local clock divided by 1000.
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 60);

        NeoSDK.getInstance().getClientIp(this);
        GameRun.await(() -> ip != null);
        assertEquals("127.0.0.1", new JSONObject(ip).getString("client_ip"));

        NeoSDK.getInstance().isInMaintain(this);
        // Waits for either an answer or an error, so a failure ends the wait and shows up in the
        // assertion that follows instead of a timeout.
        GameRun.await(() -> inMaintain != null || !events.isEmpty());
        assertEquals("[]", String.valueOf(events));
        assertFalse(inMaintain);

        NeoSDK.getInstance().getNoticeData(this);
        GameRun.await(() -> notice != null || !events.isEmpty());
        assertEquals("[]", String.valueOf(events));
        JSONArray list = new JSONObject(notice).getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("Welcome", list.getJSONObject(0).getString("title"));
    }

    @Override public void onIPSucces(String ip) { this.ip = ip; }
    @Override public void onTimeSucces(String time) { this.time = time; }
    /**
     * Two onSuccess overloads, told apart by parameter types, take the maintenance answer and the
     * notice answer; the time argument here is not kept.
     */
    @Override public void onSuccess(boolean inMaintain, long time) { this.inMaintain = inMaintain; }
    @Override public void onSuccess(String data) { notice = data; }
    @Override public void onError(int code, String msg) { events.add("error " + code + " " + msg); }
}
