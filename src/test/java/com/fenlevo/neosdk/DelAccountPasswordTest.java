/*
 * Creates account bob with nothing bound, logs in and opens the password dialog through
 * DelAccountSteps. A wrong password must toast the Neo_error_password text and leave
 * expectedDeletionTime unset. The right password, typed into the field with the same hint, must
 * open the success screen, whose applicationNo matches the server's user record.
 */
package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.DelAccountTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/**
 * delAccount() for an account with nothing bound: the password alone confirms the deletion; a
 * wrong one shows the code's message and deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DelAccountPasswordTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void passwordConfirmsTheDeletion() throws Exception {
        JsonObject user = LoginEndpoints.of(rule.server).addAccount("bob", "bob@example.com", "secret12");
        GameRun game = DelAccountSteps.login("bob@example.com", "secret12");
        DelUserWebActivity page = DelAccountSteps.askPassword(game);

        // type finds the field by its hint in whichever dialog is showing, so the retry works
        // whether the dialog stayed open or was shown again.
        DelAccountSteps.type("Neo_input_password", "wrong-one");
        GameRun.awaitDialogButton("Neo_sure").performClick();
        DelAccountSteps.awaitToast(NeoLanguageData.getInstance().getString("Neo_error_password"));
        assertFalse(user.has("expectedDeletionTime"));

        DelAccountSteps.type("Neo_input_password", "secret12");
        GameRun.awaitDialogButton("Neo_sure").performClick();
        DelAccountSuccessActivity done = next(page, DelAccountSuccessActivity.class);
        assertTrue(user.has("expectedDeletionTime"));
        assertEquals(user.get("applicationNo").getAsString(), done.applicationNo);
    }
}
