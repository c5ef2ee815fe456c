/*
 * Logs in as guest and edits the stub server's user record directly, giving it an email bind, a
 * password and a bound authenticator key. It then opens the user center at the MFA item three
 * times. First comes the change path: a wrong code gives an error toast, and the right code,
 * computed by totp from the stored key, starts OtpBindActivity with the new key the server stored.
 * Second comes the unbind path through the password dialog. Third, with nothing bound, the item
 * starts the bind screen directly. openMfaItem waits over a second before each open.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.google.gson.JsonObject;
import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.BindEndpoints;

/**
 * The security page's authenticator item: with one bound, MFAUnbindAct changes it (the code from its key) and
 * unbinds it (the password); without one, the key to bind comes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void changeUnbindAndBindAgain() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        BindEndpoints.of(rule.server).bindsOf(user).addProperty("bindEmail", "guest@example.com");
        user.addProperty("password", "oldPass123");
        // The key is stored as Base32 text; totp below reads it with the same alphabet to produce
        // the code the server expects.
        user.addProperty("mfaSecret", "JBFHX9CSUMMI2IFV");
        user.addProperty("mfaBound", "1");

        // Change: a wrong code is refused, the authenticator's code gives a new key to bind.
        MFAUnbindAct mfa = openMfa(game);
        UcScreens.<View>view(mfa, "tv_mfa_changeBind").performClick();
        // Picks a code that differs from the live one: 000000, unless that happens to be the
        // current code, in which case 111111.
        typeCode("000000".equals(totp("JBFHX9CSUMMI2IFV")) ? "111111" : "000000");
        GameRun.await(() -> "The verification code is wrong. [1020]".equals(ShadowToast.getTextOfLatestToast()));
        // The live code for the stored key; the server answers by storing a fresh key, which is
        // read back below.
        typeCode(totp("JBFHX9CSUMMI2IFV"));
        Intent bind = awaitStarted(mfa);
        assertEquals(OtpBindActivity.class.getName(), bind.getComponent().getClassName());
        String newKey = user.get("mfaSecret").getAsString();
        // The server replaced the key, and the bind Intent must carry that exact new key as its
        // secret extra.
        assertNotEquals("JBFHX9CSUMMI2IFV", newKey);
        assertEquals(newKey, bind.getStringExtra("secret"));
        assertTrue(mfa.isFinishing());

        // The bind screen is another issue's; here the server takes the new key as bound.
        user.addProperty("mfaBound", "1");
        mfa = openMfa(game);
        UcScreens.<View>view(mfa, "tv_mfa_unbind").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's centre view is tapped before the password is typed into a field of the same
        // dialog.
        dialog.findViewById(id("neo_tv_center")).performClick();
        ((NeoPasswordView) dialog.findViewById(id("neoPasswordEdit"))).getEdit().setText("oldPass123");
        dialog.findViewById(id("btn_re_send")).performClick();
        GameRun.await(() -> "Unbound.".equals(ShadowToast.getTextOfLatestToast()));
        // The record now reads unbound, which is what makes the next open go straight to binding.
        assertEquals("0", user.get("mfaBound").getAsString());
        assertTrue(mfa.isFinishing());

        // Nothing bound now: the item asks the server for a key to bind.
        openMfaItem(game);
        // With nothing bound, the bind screen may be started from the game activity or the
        // application, not from an MFAUnbindAct.
        bind = awaitStarted(game.activity);
        assertEquals(OtpBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(user.get("mfaSecret").getAsString(), bind.getStringExtra("secret"));
    }

    private static MFAUnbindAct openMfa(GameRun game) {
        openMfaItem(game);
        return UcScreens.next(game.activity, MFAUnbindAct.class);
    }

    private static void openMfaItem(GameRun game) {
        try {
            // The 1.1 s wait keeps consecutive opens more than a second apart; all three opens in
            // the test pass through here.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        NeoSDK.getInstance().openUserCenter("UserCenter.Security.MFA");
    }

    private static Intent awaitStarted(android.app.Activity from) {
        Intent[] intent = new Intent[1];
        // Checks the activity's started intents first, then the application's, since the screen
        // may be started from either context; the assignment inside the condition keeps whichever
        // one was found.
        GameRun.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null
                || (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Types code into the code boxes of the dialog shown. */
    private static void typeCode(String code) {
        // Every EditText child of the code input receives the whole code; children of other kinds
        // are skipped.
        NeoCodeInput input = ShadowDialog.getLatestDialog().findViewById(id("neoCodeInput"));
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) ((EditText) input.getChildAt(i)).setText(code);
        }
    }

    private static int id(String name) {
        // Resolves a view id by its name in the app's package at run time.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The authenticator's code now for a Base32 key (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits). */
    public static String totp(String base32) throws Exception {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        // Each Base32 character carries 5 bits, so a 16-character key gives 16 × 5 / 8 = 10 bytes;
        // trailing bits that do not fill a byte are dropped.
        byte[] key = new byte[base32.length() * 5 / 8];
        for (int i = 0; i < key.length * 8; i++) {
            // Bit i of the key is bit (4 - i % 5) of character i / 5, placed at bit (7 - i % 8) of
            // byte i / 8, so bits are copied most significant first.
            key[i / 8] |= (byte) ((alphabet.indexOf(base32.charAt(i / 5)) >> (4 - i % 5) & 1) << (7 - i % 8));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        // The counter is the current Unix time in 30 s steps, written as an 8-byte big-endian
        // long.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        // The low four bits of the last byte choose where a 4-byte window starts, at most 15, so
        // the window always fits inside the 20-byte SHA-1 result.
        int offset = hash[hash.length - 1] & 0xf;
        // The sign bit is masked off, the value is taken modulo 1,000,000 and zero-padded, so 42
        // becomes 000042.
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
    }
}
