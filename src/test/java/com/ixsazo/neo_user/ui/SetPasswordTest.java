/*
 * Checks the "Set a password" item for a user the server flags as needing one. The test flags the
 * stored user, then logs out and back in so the new login carries the flag. It then opens the
 * security page, fills the password dialog, and checks both the toast and the server's stored
 * password. waitASecond spaces out consecutive SDK calls.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.google.gson.JsonObject;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A user the server asks to set a password: the security page's "Set a password" sets it on the server. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void setPasswordItemSetsIt() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        // The server asks this user to set a password; the next sign-in tells the SDK.
        user.addProperty("setPassword", "1");
        waitASecond();
        NeoSDK.getInstance().logout();
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        // Clearing loginJson makes loginAsGuest wait for the new login instead of returning on the
        // old one.
        game.loginJson = null;
        waitASecond();
        game.loginAsGuest();

        waitASecond();
        NeoSDK.getInstance().openUserCenter("UserCenter.Security");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, text("Neo_User_SMS_Seting_PassWord"));

        // Waits until the shown dialog is the password dialog, recognised by its confirm button.
        GameRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id(main, "btn_re_pass")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NeoPasswordView) dialog.findViewById(id(main, "edit_password_1"))).getEdit().setText("firstPass12");
        ((NeoPasswordView) dialog.findViewById(id(main, "edit_password_2"))).getEdit().setText("firstPass12");
        // Both fields hold the same value, so the two entries match.
        dialog.findViewById(id(main, "btn_re_pass")).performClick();

        GameRun.await(() -> "The password is set.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("firstPass12", user.get("password").getAsString());
        // Once a password exists, the item turns into "change password".
        UcScreens.awaitText(main, text("Neo_UC_Change_password"));
    }

    private static int id(NeoUserCenterMainAct main, String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /** The SDK drops a second call within a second of the last one. */
    private static void waitASecond() throws InterruptedException {
        // Sleeps past the one-second window on the wall clock and also moves the main looper's
        // clock by 1100 ms, so the gap holds on either clock.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static String text(String key) {
        return NeoLanguageData.getInstance().getString(key).toString();
    }
}
