/*
 * Seeds the guest account's existing bind on BindEndpoints, then fills BindPhoneDialog by hand:
 * old number, country code from its popup, new number, image code, then the SMS code read back
 * from the server. The test passes only when the seeded JsonObject's bindMobile changes, so it
 * depends on the server editing that same object.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.ViewGroup;

import app.ui.BindPhoneDialog;

import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BindEndpoints;

/** exchangePhone(): the rebind dialog moves the bound phone to a new number with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ExchangePhoneTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void boundPhoneMovesToTheNewNumber() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        BindEndpoints area = BindEndpoints.of(rule.server);
        JsonObject binds = new JsonObject(); // the account has +1 5550100 bound already
        binds.addProperty("bindMobile", "5550100");
        binds.addProperty("phoneCode", "1");
        area.binds.put(account, binds);

        NeoSDK.getInstance().exchangePhone();
        // This takes the dialog instance once, after exchangePhone; the await then waits for its
        // dialog to show.
        BindPhoneDialog view = BindPhoneDialog.instance;
        GameRun.await(() -> view.dialog != null && view.dialog.isShowing());
        view.oldPhoneInput.setText("5550100");
        view.phoneCodeView.performClick();
        // The country list is the latest popup; its first child is a ListView, and item 0 gives
        // "+1".
        PopupWindow codes = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) codes.getContentView()).getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("+1", view.phoneCodeView.getText().toString().trim());
        view.newPhoneInput.setText("5550111");
        view.bindCodeView.performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(UpgradeTest.id(game.activity, "img_code_verify"))).setText("4821");
        imageCode.findViewById(UpgradeTest.id(game.activity, "prl_ok")).performClick();
        // The key is the phone code followed by the new number: "1" + "5550111" = "15550111".
        GameRun.await(() -> area.codes.containsKey("15550111"));

        view.verifyCodeInput.setText(area.codes.get("15550111"));
        view.confirmButton.performClick();
        // The dialog closing marks the end of the confirm request.
        GameRun.await(() -> !view.dialog.isShowing());
        assertEquals("5550111", binds.get("bindMobile").getAsString());
    }
}
