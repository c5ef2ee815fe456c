/*
 * Starts Robolectric with the SDK's NeoApplication and checks what its start sets up: the shared
 * context, the crash handler and the game id. It then checks that a connectivity broadcast updates
 * the stored network type.
 */
package com.ixsazo.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ui.CrashHandler;

/** The SDK's own Application starts the SDK as MainApplication does and follows the network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NeoApplication.class)
public class NeoApplicationStartTest {
    @Test
    public void neoApplicationStartsTheSdkAndFollowsTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // The SDK's static context is the running application itself.
        assertSame(app, ContextUtil.context);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("101", NeoData.getInstance().getGameId());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fakes a connected mobile network as the active one before the broadcast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver, which is delivered on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A connected mobile network is stored as "mobile".
        assertEquals("mobile", NeoData.getInstance().getNetworkData());
    }
}
