package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.UpgradeTest.id;
import static com.fenlevo.neosdk.UpgradeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.google.gson.JsonObject;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BindEndpoints;
import stubserver.ServerListEndpoints;

/** bind(2): BindPhoneAct offers the account's roles and binds the phone number with the code the server sent; refreshBindInfo then tells of it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest implements RefreshBindCallback {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Set by refreshBindInfo below. It is cleared before the second refresh, so the wait picks up
     * only the new answer.
     */
    private BindResult state;

    @Test
    public void codeFromTheServerBindsThePhone() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        BindEndpoints area = BindEndpoints.of(rule.server);
        NeoSDK.getInstance().refreshBindInfo("1", this);
        GameRun.await(() -> state != null);
        // getBindInfo also loads the calling codes that the phone field starts with
        GameRun.await(() -> MobileListManager.getInstance().defaultPhone != null);
        // The phone channel is read from the bind map under key 2, the same number passed to bind
        // below.
        BindChannelResult phone = state.getBindChannelMap().get(2);
        assertEquals(true, phone.isNeedBind());
        Thread.sleep(1600); // getBindInfo runs once per 1.5 s
        // The account has roles on two servers, and the game has not entered one yet.
        for (String[] r : new String[][] {{"s1", "r1", "Knight"}, {"s2", "r2", "Mage"}}) {
            JsonObject role = new JsonObject();
            role.addProperty("server_id", r[0]);
            role.addProperty("role_id", r[1]);
            role.addProperty("role_name", r[2]);
            ServerListEndpoints.of(rule.server).listOf(account).add(role);
        }

        NeoSDK.getInstance().bind(2);
        // Robolectric only records the intent, so the test builds and sets up the activity from
        // it.
        BindPhoneAct screen = Robolectric.buildActivity(BindPhoneAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        // The role picker offers the account's roles.
        View picker = view(screen, "neo_spinner");
        GameRun.await(() -> picker.isShown());
        picker.performClick();
        PopupWindow roles = shadowOf(screen.getApplication()).getLatestPopupWindow();
        // Waiting for "Mage" first lets the list load; "Knight" is then checked at once.
        GameRun.await(() -> BindEmailTest.find(roles.getContentView(), "Mage") != null);
        assertNotNull(BindEmailTest.find(roles.getContentView(), "Knight"));
        roles.dismiss();
        Button bind = view(screen, "btn_bind");
        // The button text is filled in after loading, so the test waits for "Bind" before entering
        // the number.
        GameRun.await(() -> "Bind".contentEquals(bind.getText()));
        assertEquals("+1", ((TextView) view(screen, "tv_phone_code")).getText().toString());
        ((EditText) view(screen, "edit_phone")).setText("5550100");
        view(screen, "countdown_code").performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(id(screen, "img_code_verify"))).setText("4821");
        imageCode.findViewById(id(screen, "prl_ok")).performClick();
        GameRun.await(() -> area.codes.containsKey("15550100"));

        ((EditText) view(screen, "edit_code")).setText(area.codes.get("15550100"));
        // A sleep before the bind tap, like the others between repeated calls.
        Thread.sleep(1600);
        bind.performClick();
        // After a successful bind, the button reads "Change binding".
        GameRun.await(() -> "Change binding".contentEquals(bind.getText()));
        assertEquals("5550100", ((TextView) view(screen, "tv_email_content")).getText().toString());
        assertEquals("5550100", area.binds.get(account).get("bindMobile").getAsString());
        // The number and its calling code are stored apart: 5550100 as bindMobile, "1" as
        // phoneCode.
        assertEquals("1", area.binds.get(account).get("phoneCode").getAsString());

        state = null;
        Thread.sleep(1600);
        NeoSDK.getInstance().refreshBindInfo("1", this);
        GameRun.await(() -> state != null);
        phone = state.getBindChannelMap().get(2);
        assertFalse(phone.isNeedBind());
        // The refreshed state no longer asks for a bind and carries the bound number.
        assertEquals("5550100", phone.getValue());
    }

    @Override public void refreshBindInfo(BindResult bindResult) { state = bindResult; }
    /**
     * Any failure answer throws, carrying the error code and message.
     */
    @Override public void onFail(int errorCode, String errorMsg) { throw new AssertionError(errorCode + " " + errorMsg); }
}
