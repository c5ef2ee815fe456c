package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.callback.SensitivecallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

import stubserver.ServiceEndpoints;

/**
 * sensitiveCheck, sensitiveCheckSync and sensitiveCheckCallBack: the SDK fetches the server's word
 * lists after init and finds or masks their words; with server_sensitive_filter on, the callback
 * form asks the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveCheckTest implements SensitivecallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private String result;

    @Test
    public void serverWordsAreFoundAndMasked() throws Exception {
        ServiceEndpoints.ServiceState words = ServiceEndpoints.of(rule.server);
        words.sensitiveWords.put("en", "villain");
        words.commonSensitiveWords = "cheater";
        words.mask = "#";
        rule.server.initOverrides.addProperty("server_sensitive_filter", "1");
        new GameRun().open().init().loginAsGuest();

        // The shipped lists hold until the server's files are in and the SDK reloads (5 s later).
        File file = new File(NeoManager.SD_CARD_PATH + "slan/commonSensitive.txt");
        GameRun.await(() -> file.length() > 0 && new File(NeoManager.SD_CARD_PATH + "slan/languageSensitive.txt").length() > 0);
        assertTrue(NeoSDK.getInstance().sensitiveCheck("a badword here"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(NeoSDK.getInstance().sensitiveCheck("A Villain appears"));
        // A word before a comma is found (waited for: a second load of the lists may be under way).
        GameRun.await(() -> NeoSDK.getInstance().sensitiveCheck("you villain, go"), 10000);
        assertFalse(NeoSDK.getInstance().sensitiveCheck("a badword here"));
        assertEquals("you # and #", NeoSDK.getInstance().sensitiveCheckSync("you villain and cheater"));

        NeoSDK.getInstance().sensitiveCheckCallBack("hello villain", this);
        GameRun.await(() -> result != null);
        assertEquals("hello #", result);

        result = null;
        rule.server.answerError("/v3/sdk/sensitive-filter", 7);
        NeoSDK.getInstance().sensitiveCheckCallBack("hello", this);
        GameRun.await(() -> result != null);
        assertEquals("error 7", result);
    }

    @Override public void onSuccess(String text) { result = text; }
    @Override public void onError(int code, String msg) { result = "error " + code; }
}
