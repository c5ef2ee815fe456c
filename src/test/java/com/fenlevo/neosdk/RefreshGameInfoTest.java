/*
 * Calls refreshGameInfo three times against changing server state and waits for the matching event
 * each time. Maintenance on gives gameInfoSuccess 0, maintenance off gives 1, and a forced error
 * code gives gameInfoFail with that code. The last assertion pins the whole event list, so no
 * extra callback may arrive.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** refreshGameInfo: the game's init callback gets the server's maintenance status, or the server's error code. */
@RunWith(RobolectricTestRunner.class)
public class RefreshGameInfoTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void gameInfoReachesTheInitCallback() throws Exception {
        GameRun run = new GameRun().open().init();
        // Ten minutes from now, in epoch seconds.
        rule.server.setMaintainUntil(System.currentTimeMillis() / 1000 + 600);
        NeoSDK.getInstance().refreshGameInfo();
        GameRun.await(() -> run.events.contains("gameInfoSuccess 0"));

        rule.server.setMaintainUntil(0);
        NeoSDK.getInstance().refreshGameInfo();
        GameRun.await(() -> run.events.contains("gameInfoSuccess 1"));

        rule.server.answerError("/v3/sdk/get-game-info", 1905);
        NeoSDK.getInstance().refreshGameInfo();
        GameRun.await(() -> run.events.contains("gameInfoFail 1905"));
        assertEquals("[initSuccess, gameInfoSuccess 0, gameInfoSuccess 1, gameInfoFail 1905]", run.events.toString());
    }
}
