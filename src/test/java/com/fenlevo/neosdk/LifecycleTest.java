package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;

import com.fenlevo.neosdk.module.NeoManager;
import com.ixsazo.neo_user.ui.NeoUserCenterIndexAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.MainActivity;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The game Activity hands its lifecycle and new intents (deep links) on to NeoManager. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void lifecycleAndDeepLinksReachNeoManager() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GameRun game = new GameRun();
        game.activity = controller.get();
        game.init();
        assertTrue(NeoManager.isResume);
        controller.pause();
        assertFalse(NeoManager.isResume);
        controller.resume();
        assertTrue(NeoManager.isResume);

        // The game points the SDK at another Activity and back.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        NeoSDK.getInstance().setContext(other);
        assertSame(other, NeoManager.getInstance().getContext());
        NeoSDK.getInstance().setContext(game.activity);

        // Turning the device reaches the same Activity's onConfigurationChanged; the SDK keeps it.
        Configuration landscape = new Configuration(game.activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertSame(game.activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, game.activity.getResources().getConfiguration().orientation);
        assertSame(game.activity, NeoManager.getInstance().getContext());

        // A web link opens in the browser.
        controller.newIntent(new Intent().putExtra("webUrl", "https://news.example/today"));
        Intent browser = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today", browser.getDataString());

        // The app's own link before login is kept, and opened once the user has logged in.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fenlevo://com.ixsazo.sg?type=UserCenter.Unknown")));
        assertEquals("UserCenter.Unknown", NeoManager.getInstance().deepLinkType);
        game.loginAsGuest();
        // It is opened 1.5 s after the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GameRun.await(() -> NeoManager.getInstance().deepLinkType == null);
        Intent started = shadowOf(game.activity).getNextStartedActivity();
        // A type the router doesn't know opens the user center's home.
        assertEquals(NeoUserCenterIndexAct.class.getName(), started.getComponent().getClassName());
    }
}
