package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.NeoManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import java.util.HashMap;
import java.util.Map;

import stubserver.PayEndpoints;

/** The game's side of the pay tests: start, init with the test's switches, guest login, a role. */
final class PayGame {
    static final String GEMS = "com.ixsazo.sg.gems300";

    final GameRun game;
    final PayEndpoints pay;
    final String account;

    /** switches: init names and values in pairs, e.g. "paymentwall", "1". */
    PayGame(ServerRule rule, String... switches) {
        for (int i = 0; i < switches.length; i += 2) {
            rule.server.initOverrides.addProperty(switches[i], switches[i + 1]);
        }
        game = new GameRun().open().init().loginAsGuest();
        pay = PayEndpoints.of(rule.server);
        account = NeoSDK.getInstance().getUserInfo().optString("account");
        // Entering a game server (getServersList, job 11) sets the server id; the role is the game's.
        NeoManager.getInstance().getGameData().setServerId("7");
        NeoSDK.getInstance().setRoleData("r7001", "Hero", "12", "warrior", "");
    }

    /** The game's pay parameters for one product. */
    static Map<String, String> order(String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("quantity", "1");
        map.put("customData", "chest-42");
        return map;
    }

    boolean has(String event) {
        return game.events.stream().anyMatch(e -> e.startsWith(event));
    }

    void awaitEvent(String event) {
        GameRun.await(() -> has(event));
    }
}
