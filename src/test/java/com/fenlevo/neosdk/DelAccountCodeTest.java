/*
 * Gives account ann a bound email, logs in and reaches the password dialog through
 * DelAccountSteps, then confirms the password. That opens BindDialogView2, where requesting an
 * email code first needs an image code, read from the login mailbox. A wrong code, 000000, must
 * leave the user without expectedDeletionTime. The code DelUserEndpoints issued must open the
 * success screen with the server's applicationNo and leave no codes behind.
 */
package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.DelAccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.BindDialogView2;
import app.ui.ImageCodeDialog;
import stubserver.BindEndpoints;
import stubserver.DelUserEndpoints;
import stubserver.LoginEndpoints;

/**
 * delAccount() for an account with a bound email: after the password, a code sent to that email
 * confirms the deletion; a wrong code shows the server's message and deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DelAccountCodeTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void codeSentToTheBoundEmailConfirmsTheDeletion() throws Exception {
        JsonObject user = LoginEndpoints.of(rule.server).addAccount("ann", "ann@example.com", "secret12");
        JsonObject binds = new JsonObject();
        binds.addProperty("bindEmail", "ann@example.com");
        // The bind is keyed by the account id the server gave ann, so the deletion sees the email
        // as bound.
        BindEndpoints.of(rule.server).binds.put(user.get("account").getAsString(), binds);
        GameRun game = DelAccountSteps.login("ann@example.com", "secret12");
        DelUserWebActivity page = DelAccountSteps.askPassword(game);
        DelAccountSteps.type("Neo_input_password", "secret12");
        GameRun.awaitDialogButton("Neo_sure").performClick();

        // The verify dialog is reached through its static instance, and the test waits until that
        // instance's dialog is showing.
        GameRun.await(() -> BindDialogView2.instance != null && BindDialogView2.instance.dialog != null
                && BindDialogView2.instance.dialog.isShowing());
        BindDialogView2 verify = BindDialogView2.instance;
        assertEquals("ann@example.com", verify.email_view.getText().toString());
        verify.emailCodeView.performClick();
        GameRun.await(() -> ShadowDialog.getLatestDialog() instanceof ImageCodeDialog);
        ImageCodeDialog picture = (ImageCodeDialog) ShadowDialog.getLatestDialog();
        // Image codes sit in the mailbox under image: plus the device id, taken here from the
        // deletion page.
        String imageKey = "image:" + NeoSDK.getInstance().getDeviceId(page);
        LoginEndpoints login = LoginEndpoints.of(rule.server);
        GameRun.await(() -> login.mailbox.containsKey(imageKey));
        picture.codeInput.setText(login.mailbox.get(imageKey));
        picture.okButton.performClick();
        DelUserEndpoints area = DelUserEndpoints.of(rule.server);
        // Waits for both the issued email code and the closed image dialog, so the next taps reach
        // the verify dialog.
        GameRun.await(() -> area.codes.containsKey("ann@example.com") && !picture.isShowing());

        verify.set.setText("000000");
        verify.confirm.performClick();
        DelAccountSteps.awaitToast("The verification code is wrong or has expired. [1011]");
        // A rejected code must leave the user record without a deletion time.
        assertFalse(user.has("expectedDeletionTime"));

        Thread.sleep(1100); // the SDK ignores a second tap within a second
        verify.set.setText(area.codes.get("ann@example.com"));
        verify.confirm.performClick();
        DelAccountSuccessActivity done = next(page, DelAccountSuccessActivity.class);
        assertTrue(user.has("expectedDeletionTime"));
        assertEquals(user.get("applicationNo").getAsString(), done.applicationNo);
        // After a successful deletion the code map must be empty.
        assertTrue(area.codes.isEmpty());
    }
}
