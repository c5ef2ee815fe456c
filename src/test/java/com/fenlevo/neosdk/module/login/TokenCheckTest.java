package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** With init's is_check_token on, the SDK checks its token now and then and logs out once the server no longer knows it. */
@RunWith(RobolectricTestRunner.class)
public class TokenCheckTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void periodicCheckLogsOutASessionTheServerNoLongerKnows() {
        rule.server.initOverrides.addProperty("is_check_token", "1,60");
        GameRun game = new GameRun().open().init().loginAsGuest();

        // The check comes 60 s plus up to 10 minutes after login (and again as often); the token is still known.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(660));
        GameRun.await(() -> rule.server.calls.contains("/v3/sdk/check-token"));
        assertTrue(LoginManager.getInstance().isLogin());

        rule.server.tokens.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(660));
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
