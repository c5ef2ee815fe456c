/*
 * Sets a maintenance end one hour ahead after init, calls isInMaintain with the test itself as
 * callback, and waits for either callback. onSuccess stores the flag and end time in fields, while
 * onError appends to events. The test can then require no error, a true flag and exactly the end
 * time it set.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** isInMaintain while the stand-in server is under maintenance: the callback reports it with the end time. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceOnTest implements InMaintainCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final List<String> events = new ArrayList<>();
    private Boolean inMaintain;
    private long maintainTime;

    @Test
    public void maintenanceOnIsReported() throws Exception {
        new GameRun().open().init();
        // Seconds since the epoch, the unit in which the callback's time is compared.
        long end = System.currentTimeMillis() / 1000 + 3600;
        rule.server.setMaintainUntil(end);
        NeoSDK.getInstance().isInMaintain(this);
        GameRun.await(() -> inMaintain != null || !events.isEmpty());
        // Checked first, so an error reply shows its code and message in the failure.
        assertEquals("[]", String.valueOf(events));
        assertTrue(inMaintain);
        assertEquals(end, maintainTime);
    }

    @Override public void onSuccess(boolean inMaintain, long time) { maintainTime = time; this.inMaintain = inMaintain; }
    @Override public void onError(int code, String msg) { events.add("error " + code + " " + msg); }
}
