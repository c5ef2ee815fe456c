/*
 * Binds the guest to an email that already signs in to another account, created on the test server
 * with one role named Knight, and confirms the move in AccountTransferDialog. The binding screen
 * is driven with UpgradeTest's id and view helpers, and the dialogs are read through their public
 * fields. At the end the guest's bind record holds the email with isUpgrade "1", and the other
 * account no longer has an email.
 */
package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.UpgradeTest.id;
import static com.fenlevo.neosdk.UpgradeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AccountTransferDialog;
import app.ui.TipsDialog;

import com.google.gson.JsonArray;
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

import stubserver.BindEndpoints;
import stubserver.LoginEndpoints;

/** upgrade() to an email that signs in to another account: the code's transfer dialog, typed Confirm, moves that email to the guest (upgrade-transfer-account). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTransferTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void confirmedTransferMovesTheEmailToTheGuest() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        BindEndpoints area = BindEndpoints.of(rule.server);
        // The role added to the returned account object is what the transfer dialog later shows as
        // "Character:   Knight".
        JsonObject other = LoginEndpoints.of(rule.server).addAccount("knight", "knight@example.com", "secret123");
        JsonObject role = new JsonObject();
        role.addProperty("roleName", "Knight");
        role.addProperty("gameName", "SG");
        other.add("roles", new JsonArray());
        other.getAsJsonArray("roles").add(role);

        NeoSDK.getInstance().upgrade();
        BindEmailAct screen = Robolectric.buildActivity(BindEmailAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        GameRun.await(() -> "Bind".contentEquals(((TextView) view(screen, "btn_bind")).getText()));
        ((EditText) view(screen, "edit_email")).setText("knight@example.com");
        view(screen, "countdown_code").performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(id(screen, "img_code_verify"))).setText("4821");
        imageCode.findViewById(id(screen, "prl_ok")).performClick();
        GameRun.await(() -> area.codes.containsKey("knight@example.com"));
        ((EditText) view(screen, "edit_code")).setText(area.codes.get("knight@example.com"));
        // Same pause as in UpgradeTest, so the getBindInfo request after binding is not skipped.
        Thread.sleep(1600);
        view(screen, "btn_bind").performClick();

        // Binding an email that signs in to another account opens the transfer dialog instead of
        // finishing the bind.
        GameRun.await(() -> ShadowDialog.getLatestDialog() instanceof AccountTransferDialog);
        AccountTransferDialog transfer = (AccountTransferDialog) ShadowDialog.getLatestDialog();
        assertEquals("knight@example.com signs in to another account. Type Confirm to move it to this one.", transfer.tipsContentView.getText().toString());
        assertEquals("Character:   Knight", transfer.tipsCharacterView.getText().toString());
        // The word Confirm is typed into the dialog's input before OK is pressed.
        transfer.codeInput.setText("Confirm");
        transfer.okButton.performClick();
        // The outcome shows in a TipsDialog; the isShowing check makes the wait skip one that is
        // already dismissed.
        GameRun.await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("knight@example.com now signs in to this account.", ((TipsDialog) ShadowDialog.getLatestDialog()).tipsContent.getText().toString());
        assertEquals("knight@example.com", area.binds.get(account).get("bindEmail").getAsString());
        // The email has been taken off the other account.
        assertFalse(other.has("email"));
        assertEquals("1", rule.server.users.get(account).get("isUpgrade").getAsString());
    }
}
