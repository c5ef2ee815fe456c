/*
 * Signs into a Neo account through the login dialog's email and password fields, then checks that
 * a second login() reuses the stored token through the fast-login call without opening the form. A
 * second account is then signed in, so the form's saved-account dropdown lists both with the
 * newest first; picking a row fills both fields, and that row's delete button removes the account.
 * The helpers keep the order the SDK needs between sessions: a pause before each logout and login,
 * and a cleared loginJson and event list so that each wait sees only the new result.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.AccountChoiceClickListener;
import app.ui.LoginDialog2;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.R;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.LoginEndpoints;

/**
 * "Log in with Neo account": account and password sign in; the next login() takes the saved token.
 * The accounts signed in on the device are offered in the form's dropdown, to pick or forget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void accountAndPasswordLogInAndTheNextLoginTakesTheSavedToken() throws Exception {
        String account = LoginEndpoints.of(rule.server).addAccount("ann", "ann@example.com", "secret12").get("account").getAsString();
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "ann@example.com");
        LoginScreens.type("Neo_login_password", "secret12");
        LoginScreens.picture("login-account");
        LoginScreens.tap("Neo_log_in");
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        assertEquals(account, user.getString("account"));
        // Type "0" and a token the server issued for this account mark an account login, and the
        // password must not appear in the result.
        assertEquals("0", user.getString("type"));
        assertEquals(account, rule.server.tokens.get(user.getString("accessToken")));
        assertFalse(user.has("password"));

        // The next start: login() signs in with the stored account and token, no dialog.
        game.loginJson = null;
        LoginScreens.waitASecond();
        NeoSDK.getInstance().login();
        GameRun.await(() -> game.loginJson != null);
        assertTrue(rule.server.calls.contains("/v3/sdk/fast-login"));
        assertEquals(user.getString("accessToken"), new JSONObject(game.loginJson).getString("accessToken"));

        LoginEndpoints.of(rule.server).addAccount("bob", "bob@example.com", "secret34");
        logOutAndOpenTheForm(game);
        LoginScreens.type("Neo_login_email", "bob@example.com");
        LoginScreens.type("Neo_login_password", "secret34");
        LoginScreens.tap("Neo_log_in");
        GameRun.await(() -> game.loginJson != null);
        logOutAndOpenTheForm(game);
        ListView list = savedAccounts();
        // Bob, signed in last, is listed first.
        assertEquals("[bob@example.com, ann@example.com]", rows(list).toString());
        // Choosing the second row fills the form with that account's saved email and password.
        list.getChildAt(1).performClick();
        assertEquals("ann@example.com", LoginDialog2.instance.accountField.getText().toString());
        assertEquals("secret12", LoginDialog2.instance.passwordField.getText().toString());
        // savedAccounts taps the arrow again to reopen the dropdown, and the delete button on the
        // second row removes only that entry.
        savedAccounts().getChildAt(1).findViewById(R.id.input_selectitem_delete).performClick();
        assertEquals("[ann@example.com]", rows(savedAccounts()).toString());
    }

    private static void logOutAndOpenTheForm(GameRun game) {
        LoginScreens.waitASecond();
        NeoSDK.getInstance().logout();
        // Waiting for logoutSuccess before clearing events and loginJson keeps an old event or
        // login result from ending a later wait.
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        game.events.clear();
        game.loginJson = null;
        LoginScreens.waitASecond();
        NeoSDK.getInstance().login();
        // Chooses the Neo account option, so the email and password form is open when this
        // returns.
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
    }

    /** Taps the account field's arrow; the dropdown's list, laid out. */
    private static ListView savedAccounts() {
        LoginScreens.tapListener(AccountChoiceClickListener.class);
        View popup = LoginDialog2.instance.popup.getContentView();
        // Measured and laid out by hand, 600 pixels wide and at most 1000 high, so the ListView
        // creates its row views; rows reads getChildAt, which sees only rows that were laid out.
        popup.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        return popup.findViewById(R.id.input_select_list);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Reads only the child rows that exist, so the list must have been laid out first.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.input_selectitem_account)).getText().toString());
        }
        return rows;
    }
}
