package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FileEndpoints;

/** getCommonJson reads the game's JSON from its fixed host, which the test hosts file points at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsonTest implements CommonJsonCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private String json, error;

    @Test
    public void commonJsonIsTheGamesFile() {
        new GameRun().open().init();
        FileEndpoints.putGameJson(NeoSDK.getInstance().getGameId(), "{\"events\":[\"open\",\"level\"]}");

        NeoSDK.getInstance().getCommonJson(this);
        GameRun.await(() -> json != null || error != null);
        assertEquals("{\"events\":[\"open\",\"level\"]}", json);
        assertTrue(rule.server.calls.contains("/static/accounts/games/101/101.json"));

        // No file for the game: the code reports the failure to the log service and calls onError.
        FileEndpoints.files.clear();
        NeoSDK.getInstance().getCommonJson(this);
        GameRun.await(() -> FileEndpoints.logs.stream().anyMatch(log -> "GAME".equals(log.get("level"))
                && log.get("content").contains("static.accounts.example") && log.get("content").contains("404")));
        GameRun.await(() -> error != null);
        assertTrue(error, error.startsWith("-1 "));
        // Before its first record the log service pings its fixed host: the delay is a connect time, not -1/-2 (failed).
        assertTrue(FileEndpoints.logs.stream().allMatch(log -> Integer.parseInt(log.get("delay")) >= 0));
    }

    @Override public void onSuccess(String json) { this.json = json; }
    @Override public void onError(int code, String msg) { error = code + " " + msg; }
}
