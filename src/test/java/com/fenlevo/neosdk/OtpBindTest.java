/*
 * Logs in a guest, gives the server's user record a bound email so the security page offers an
 * authenticator, and opens the user center at the MFA entry. The started OtpBindActivity is built
 * from its Intent and must show the record's mfaSecret as the key. A code computed from that key
 * with AuthenticatorTest.totp goes into every box of the bind dialog along with an alias. The test
 * then checks that the record holds the binding under that alias and that the screen finished.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.google.gson.JsonObject;
import com.ixsazo.neo_user.ui.AuthenticatorTest;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BindEndpoints;



/** The security page's authenticator item opens OtpBindActivity with the server's key; its code, typed in the MFA bind view, binds it. */
@RunWith(RobolectricTestRunner.class)
public class OtpBindTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void codeFromTheKeyBindsTheAuthenticator() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The server's record for the account the SDK reports; the binding fields are read back
        // from it at the end.
        JsonObject user = rule.server.users.get(NeoSDK.getInstance().getUserInfo().getString("account"));
        BindEndpoints.of(rule.server).bindsOf(user).addProperty("bindEmail", "guest@example.com"); // the item offers an authenticator once an email is secured

        // Waits out the SDK's one-second guard against a repeated call.
        Thread.sleep(1100);
        NeoSDK.getInstance().openUserCenter("UserCenter.Security.MFA");
        Intent[] started = new Intent[1];
        // The Activity may be started from the game Activity or from the application, so both
        // queues are polled; the one-slot array keeps whichever Intent turned up.
        GameRun.await(() -> (started[0] = shadowOf(game.activity).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        OtpBindActivity screen = Robolectric.buildActivity(OtpBindActivity.class, started[0]).setup().get();
        String key = ((TextView) UpgradeTest.view(screen, "tv_key")).getText().toString();
        assertEquals(user.get("mfaSecret").getAsString(), key);

        UpgradeTest.view(screen, "next").performClick();
        android.app.Dialog mfa = ShadowDialog.getLatestDialog();
        ((EditText) mfa.findViewById(UpgradeTest.id(screen, "tv_inputAlias"))).setText("Phone app");
        // The code input is a group of EditText boxes; each box gets the whole code, and children
        // that are not EditText are skipped.
        ViewGroup boxes = mfa.findViewById(UpgradeTest.id(screen, "neoCodeInput"));
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText(AuthenticatorTest.totp(key));
        }
        // The screen finishing marks the end of binding, so the checks on the server record run
        // only after it.
        GameRun.await(screen::isFinishing);
        assertEquals("1", user.get("mfaBound").getAsString());
        assertEquals("Phone app", user.get("mfaName").getAsString());
        assertEquals(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_Bind_Success"), ShadowToast.getTextOfLatestToast());
        assertTrue(!mfa.isShowing());
    }
}
