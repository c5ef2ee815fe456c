/*
 * Lists three sign-in ways with naver switched on, opens the "more" page, waits for its title,
 * taps a sign-in way there and checks the type in the login JSON.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.ui.LoginMethodClickListener;
import app.ui.OtherOptionClickListener;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A third sign-in way (init's login_sort) sits behind the login's "more" button, on a page with its title. */
@RunWith(RobolectricTestRunner.class)
public class LoginMoreTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void morePageOffersTheThirdWay() throws Exception {
        // With three ways listed, this test reaches the third one from the "more" page, not from
        // the first dialog.
        rule.server.initOverrides.addProperty("login_sort", "[{\"name\":\"google\"},{\"name\":\"facebook\"},{\"name\":\"naver\"}]");
        rule.server.initOverrides.addProperty("naver", "1");
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        LoginScreens.tapListener(OtherOptionClickListener.class);
        // The title is matched as literal English, unlike the key-based helpers, and is searched
        // only in the latest showing dialog.
        LoginScreens.await(v -> v instanceof TextView && "More ways to log in".equals(((TextView) v).getText().toString()));
        // Taps the first visible view, depth-first, whose listener is a LoginMethodClickListener.
        LoginScreens.tapListener(LoginMethodClickListener.class);
        GameRun.await(() -> game.loginJson != null);
        // "9" is the type the Naver test also expects, so the tapped way is Naver.
        assertEquals("9", new JSONObject(game.loginJson).getString("type"));
    }
}
