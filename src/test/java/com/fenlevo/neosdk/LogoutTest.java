/*
 * Runs a guest session through a logout, a fresh guest login, and then a switch through the SDK's
 * user center. After each step it checks that LoginManager and getUserInfo agree on whether a user
 * is signed in. The game's recorded events signal that logout has finished, so they are cleared
 * between rounds. waitASecond comes before every SDK call that might repeat a recent one.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** After a guest login, logout and switching account end the session; switching opens the login dialog again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void logoutAndSwitchAccountEndTheSession() {
        GameRun game = new GameRun().open().init().loginAsGuest();
        assertNotNull(NeoSDK.getInstance().getUserInfo());

        waitASecond();
        NeoSDK.getInstance().logout();
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(NeoSDK.getInstance().getUserInfo());

        game.events.clear();
        game.loginJson = null;
        waitASecond();
        game.loginAsGuest();
        assertNotNull(NeoSDK.getInstance().getUserInfo());

        // With the SDK's own user center, switchAccout opens it; its switch item calls switchAccout(false).
        waitASecond();
        // With the SDK's own user center, this call logs nobody out; it only starts the user
        // center Activity, which the next assertion reads from the game Activity.
        NeoSDK.getInstance().switchAccout();
        assertEquals("com.ixsazo.neo_user.ui.NeoUserCenterIndexAct",
                shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
        waitASecond();
        // The user center Activity is never built in this test, so its switch path is called
        // directly with false.
        NeoManager.getInstance().switchAccout(false);
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        assertNull(NeoSDK.getInstance().getUserInfo());

        waitASecond();
        // The login dialog is found by the language key of its guest button, and isShown proves it
        // is on screen rather than only created.
        assertTrue(GameRun.awaitDialogButton("Neo_login_guest").isShown());
    }

    /** The SDK ignores a second call within a second of the last one. */
    private static void waitASecond() {
        try {
            // Both clocks move: the thread sleeps for wall time, then the main looper is idled for
            // the same 1.1 s, so work posted with a delay up to that long also runs.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
