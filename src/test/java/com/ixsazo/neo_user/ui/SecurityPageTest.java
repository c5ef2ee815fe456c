/*
 * Walks the security page against the stub server. A bound email gives one done safety item, the
 * score dialog shows its four items, and the secure login settings switch email login on and off.
 * The test seeds the bind record through BindEndpoints, then moves from the main user center
 * screen to the score dialog and on to SecuritySettingAct, checking the server's stored user after
 * each toggle.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.BindEndpoints;

/** openUserCenter("UserCenter.Security"): the safety score and its details, then the secure login settings turn email login on. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPageTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void scoreAndSecureLoginFollowTheServer() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        // A bound email on the server is the one finished safety item behind the score below.
        BindEndpoints.of(rule.server).bindsOf(user).addProperty("bindEmail", "guest@example.com");

        NeoSDK.getInstance().openUserCenter("UserCenter.Security");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        // One of the four safety items (the secure email) is done.
        UcScreens.awaitText(main, "25").performClick();
        // The score's details add the four items one after another, each fading in.
        GameRun.await(() -> {
            // Each poll moves the main looper 500 ms ahead so the fade-in animations advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog details = ShadowDialog.getLatestDialog();
            return UcScreens.find(details.getWindow().getDecorView(), "Bind an authenticator") != null
                    && UcScreens.find(details.getWindow().getDecorView(), "Bind a secure email") != null;
        });
        // Each fade tells the list that its add has ended, so the rows can be recycled again.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(main.getResources().getIdentifier("rv", "id", main.getPackageName()));
        GameRun.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A row still held by its add animation is not recyclable, so the wait goes on
                // until every shown row is released and all four are present.
                if (!rows.getChildViewHolder(rows.getChildAt(i)).isRecyclable()) return false;
            }
            return rows.getChildCount() == 4;
        });
        // Closes the score dialog before going on to the settings row.
        GameRun.awaitDialogButton("Neo_sure").performClick();
        UcScreens.tapRow(main, text("Neo_Account_secure_Setting"));

        SecuritySettingAct setting = UcScreens.next(main, SecuritySettingAct.class);
        TextView emailMsg = UcScreens.view(setting, "tv_email_msg");
        assertTrue(emailMsg.getText().toString().contains("guest@example.com"));
        SwitchMaterial emailSwitch = UcScreens.view(setting, "sm_email_toggle");
        // Email login starts off for this user.
        assertEquals(false, emailSwitch.isChecked());

        // Taps the frame around the switch; the wait below then covers the server round trip
        // before the stored value is checked.
        UcScreens.<android.view.View>view(setting, "fl_email_toggle").performClick();
        GameRun.await(emailSwitch::isChecked);
        assertEquals("1", user.get("emailLogin").getAsString());
        // The server lets it be turned off again.
        UcScreens.<android.view.View>view(setting, "fl_email_toggle").performClick();
        GameRun.await(() -> !emailSwitch.isChecked());
        assertEquals("0", user.get("emailLogin").getAsString());
    }

    /**
     * Looks up the UI text for a language key, so rows are found in the SDK's current language.
     */
    private static String text(String key) {
        return NeoLanguageData.getInstance().getString(key).toString();
    }
}
