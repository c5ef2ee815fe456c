/*
 * Logs in as guest, gives the server's user record an email bind and a known password, then opens
 * the security page, taps the change-password row and fills the fields through type. A wrong
 * current password must give the 1012 toast and leave both the record and the screen as they were.
 * The right one must store the new password, finish the screen and log the user out, which is seen
 * through the game's logoutSuccess event and LoginManager.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.google.gson.JsonObject;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BindEndpoints;

/** Security page, "Change password": a wrong current password is refused, the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void currentPasswordMustMatch() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        BindEndpoints.of(rule.server).bindsOf(user).addProperty("bindEmail", "guest@example.com");
        // The record is edited in place before the page opens, so the server checks the typed
        // current password against oldPass123.
        user.addProperty("password", "oldPass123");

        NeoSDK.getInstance().openUserCenter("UserCenter.Security");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, text("Neo_UC_Change_password"));
        ChangePasswordAct change = UcScreens.next(main, ChangePasswordAct.class);

        // Clears earlier toasts so that the wait below reacts only to this attempt's answer.
        ShadowToast.reset();
        type(change, "wrongPass1", "newPass456");
        GameRun.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The current password is wrong. [1012]", ShadowToast.getTextOfLatestToast());
        assertEquals("oldPass123", user.get("password").getAsString());
        assertFalse(change.isFinishing());

        type(change, "oldPass123", "newPass456");
        // Success is awaited through logoutSuccess; only after it are the record, the screen and
        // the login state read.
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        assertEquals("newPass456", user.get("password").getAsString());
        assertTrue(change.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    /**
     * Types the current password, puts the same new value into both new-password fields and taps
     * submit, so only the current password decides the outcome.
     */
    private static void type(ChangePasswordAct change, String old, String password) {
        UcScreens.<NeoPasswordView>view(change, "edit_old_password").getEdit().setText(old);
        UcScreens.<NeoPasswordView>view(change, "edit_new_password").getEdit().setText(password);
        UcScreens.<NeoPasswordView>view(change, "edit_new_password1").getEdit().setText(password);
        UcScreens.<Button>view(change, "btn_bind").performClick();
    }

    private static String text(String key) {
        // Looks up a key's text in the SDK's language data, so the row is found by the label it
        // shows.
        return NeoLanguageData.getInstance().getString(key).toString();
    }
}
