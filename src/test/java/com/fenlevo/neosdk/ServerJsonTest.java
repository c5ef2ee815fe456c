package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.config.NeoData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test-server build lists the servers of its own server JSON (ConfigHolder.mergeServerJson).
 * The shipped serverConfig carries none, since any serverJson turns on test-server mode and its
 * 180-day expiry; here the test sets one after init.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void testServerBuildListsItsOwnServers() throws Exception {
        new GameRun().open().init().loginAsGuest();
        NeoData.getInstance().setServerJson("{\"data\":[{\"server_id\":\"900\",\"server_name\":\"Local 1\","
                + "\"status\":1,\"first_opentime\":0,\"utc_identifier\":\"8\"}]}");

        ServerListTest.Servers servers = new ServerListTest.Servers();
        NeoSDK.getInstance().getServersList("8", "server_id|server_name", "1", "10", "3", servers);
        assertEquals("[Local 1]", ServerListTest.names(servers.await()));
        // The server's answer was fetched, then replaced by the local list.
        assertTrue(rule.server.calls.contains("/v3/servers/list"));
    }
}
