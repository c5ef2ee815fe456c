/*
 * Runs NeoAdvancedSDK.crash on its own thread after init. It then waits for the log endpoint to
 * record a neoCrash entry whose content holds the RuntimeException text and the crash frame.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertTrue;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FileEndpoints;

/** NeoAdvancedSDK.crash on a game thread: the SDK's crash handler sends the crash to the log service. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void crashReachesTheLogService() throws Exception {
        GameRun game = new GameRun().open().init();
        // A separate thread lets the thrown exception reach the SDK's handler instead of failing
        // the test thread.
        Thread gameThread = new Thread(() -> NeoAdvancedSDK.getInstance().crash(game.activity));
        gameThread.start();
        gameThread.join();
        // The record can arrive after join returns, so the test polls before it asserts the
        // content.
        GameRun.await(() -> FileEndpoints.logs.stream().anyMatch(log -> "neoCrash".equals(log.get("level"))));
        assertTrue(FileEndpoints.logs.stream().anyMatch(log -> "neoCrash".equals(log.get("level"))
                && log.get("content").contains("java.lang.RuntimeException: Test Crash")
                && log.get("content").contains("NeoAdvancedSDK.crash")));
    }
}
