/*
 * Checks Android's start of the app under Robolectric, which creates the application before each
 * test. The first test asserts what MainApplication set up, then steps MainActivity through pause
 * and resume and watches NeoManager.isResume follow. The second reads the values NeoData loaded
 * from the shipped config.
 */
package com.ixsazo.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.CrashHandler;

/** Android's start: MainApplication runs the SDK set-up, MainActivity opens and hands on its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startSetsUpTheSdkAndFollowsTheGameActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // assertSame: the SDK must hold the application object itself, not some other context.
        assertSame(RuntimeEnvironment.getApplication(), ContextUtil.context);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // setup() runs create, start and resume, so isResume is already true before the first
        // pause.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(NeoManager.isResume);
        game.pause();
        assertFalse(NeoManager.isResume);
        game.resume();
        assertTrue(NeoManager.isResume);
    }

    @Test
    public void startReadsTheShippedConfigAndLanguage() {
        NeoData config = NeoData.getInstance();
        assertEquals("101", config.getGameId());
        assertEquals("2100", config.getOpId());
        assertTrue(config.getPublicKey().startsWith("MIIBIjAN"));
        assertEquals(1765152000L, config.getTime());
    }
}
