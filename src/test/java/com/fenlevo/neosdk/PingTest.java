/*
 * Runs three pings through the helper below. The first targets the running game server, given as a
 * full address with a path. The second hits the same port after the server stops, with a |tcp
 * suffix. The third uses a host in the reserved .invalid domain, which never resolves.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ping: the TCP and ICMP times to the host of the address given, -1 for a closed port, -2 for an unknown host. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void pingMeasuresTheGameServer() throws Exception {
        new GameRun().open().init();
        int[] open = ping("http://127.0.0.1/game/socket", String.valueOf(stubserver.GameServer.PORT));
        assertTrue(open[0] >= 0 && open[1] >= 0);
        rule.server.stop();
        int[] closed = ping("127.0.0.1", stubserver.GameServer.PORT + "|tcp");
        assertEquals(-1, closed[0]);
        assertTrue(closed[1] >= 0);
        int[] unknown = ping("https://no-such-host.invalid/x", "80");
        assertEquals(-2, unknown[0]);
        assertEquals(-2, unknown[1]);
    }

    private static int[] ping(String host, String port) {
        int[][] delay = new int[1][];
        // A lambda can capture only effectively final locals, so the callback writes into a
        // one-slot array that await polls until it is set.
        NeoSDK.getInstance().ping(host, port, (state, weakNetState) -> delay[0] = new int[]{state, weakNetState});
        GameRun.await(() -> delay[0] != null);
        return delay[0];
    }
}
