package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.UpgradeTest.id;
import static com.fenlevo.neosdk.UpgradeTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BindEndpoints;

/** bind(1) with an email bound: "Change binding" proves the owner by a code sent to the bound address (verify-secure), then binds the new address (change-email). */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void boundEmailMovesToTheNewAddress() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        BindEndpoints area = BindEndpoints.of(rule.server);
        JsonObject binds = new JsonObject(); // the account has old@example.com bound already
        binds.addProperty("bindEmail", "old@example.com");
        area.binds.put(account, binds);

        NeoSDK.getInstance().bind(1);
        BindEmailAct screen = Robolectric.buildActivity(BindEmailAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        Button bind = view(screen, "btn_bind");
        GameRun.await(() -> "Change binding".contentEquals(bind.getText()));
        Thread.sleep(1600); // the screen's buttons take one tap per 1.5 s
        bind.performClick();

        // The verify view offers the bound address; its code proves the owner.
        GameRun.await(() -> ShadowDialog.getLatestDialog().findViewById(id(screen, "btn_re_send")) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals("old@example.com", ((TextView) verify.findViewById(id(screen, "tv_content"))).getText().toString());
        verify.findViewById(id(screen, "btn_re_send")).performClick();
        imageCode(screen);
        GameRun.await(() -> area.codes.containsKey("old@example.com"));
        ViewGroup boxes = verify.findViewById(id(screen, "neoCodeInput"));
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) ((EditText) boxes.getChildAt(i)).setText(area.codes.get("old@example.com"));
        }
        GameRun.await(() -> !verify.isShowing());

        // Then the new address, with the code sent to it.
        EditText email = view(screen, "edit_email");
        GameRun.await(() -> com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("NEO_UC_INPUT_NEW_EMAIL").equals(String.valueOf(email.getHint())));
        Thread.sleep(3100); // the code button waits 3 s after the step opens
        email.setText("new@example.com");
        view(screen, "countdown_code").performClick();
        imageCode(screen);
        GameRun.await(() -> area.codes.containsKey("new@example.com"));
        ((EditText) view(screen, "edit_code")).setText(area.codes.get("new@example.com"));
        Thread.sleep(1600);
        bind.performClick();
        GameRun.await(screen::isFinishing);
        assertEquals("new@example.com", binds.get("bindEmail").getAsString());
        assertEquals(com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString("Neo_UC_CHANGBIND_SUCCESS"), ShadowToast.getTextOfLatestToast());
    }

    /** Types an image code into the image code dialog shown and confirms it. */
    private static void imageCode(BindEmailAct screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id(screen, "img_code_verify"))).setText("4821");
        dialog.findViewById(id(screen, "prl_ok")).performClick();
    }
}
