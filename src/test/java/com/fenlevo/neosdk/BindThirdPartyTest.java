/*
 * Runs the linked-accounts flow under Robolectric. A guest logs in, and the user center starts the
 * bind screen, which the test builds from that intent. Tapping the bind icon on the Google row
 * starts an activity for result, and a faked OK result must move Google into the bound list. The
 * test then checks that the server's link map ties the new key to the guest's account, and that
 * the bound row shows the id taken from that key.
 */
package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.UpgradeTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.ui.BindAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.LoginEndpoints;

/** The linked-accounts screen binds a Google account through the Google sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindThirdPartyTest {
    /**
     * Supplies the server whose recorded third-party links are read through rule.server.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void googleSignInIsBoundToTheGuest() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // Read before binding so the link's value can be compared with the guest's account.
        String account = NeoSDK.getInstance().getUserInfo().getString("account");

        NeoSDK.getInstance().openUserCenter("UserCenter.Account.ThirdParty");
        // The user center only starts an intent, so the test builds and sets up the activity from
        // that intent itself.
        BindAct screen = Robolectric.buildActivity(BindAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        RecyclerView notBound = view(screen, "rv_bind");
        RecyclerView bound = view(screen, "rv_bound");
        // The not-bound rows appear once the list loads, so the test waits for the Google row
        // before tapping it.
        GameRun.await(() -> item(notBound, "Google") != null);
        item(notBound, "Google").findViewById(UpgradeTest.id(screen, "iv_bind")).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Returns the sign-in intent as its own result data with RESULT_OK, as if the sign-in had
        // completed.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        GameRun.await(() -> item(bound, "Google") != null);
        // Takes the first recorded link, so this bind must be the only link in the map.
        Map.Entry<String, String> link = LoginEndpoints.of(rule.server).thirdParty.entrySet().iterator().next();
        assertEquals(account, link.getValue()); // the Google user signs in to the guest from now on
        // Link keys carry a 2: prefix before the id. For example, key 2:abc yields abc, and the
        // row must then read Google (abc).
        String googleId = link.getKey().substring("2:".length());
        assertEquals("Google (" + googleId + ")", ((TextView) item(bound, "Google").findViewById(UpgradeTest.id(screen, "tv_text"))).getText().toString());
    }

    /** The row of list whose name starts with name, or null. */
    static View item(RecyclerView list, String name) {
        // Only children attached to the RecyclerView are scanned, so rows off screen are not
        // found; the first row whose text starts with name wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The list's context is cast to Activity to resolve tv_text by name; rows without that
            // view are skipped.
            TextView text = row.findViewById(UpgradeTest.id((Activity) list.getContext(), "tv_text"));
            if (text != null && text.getText().toString().startsWith(name)) return row;
        }
        return null;
    }
}
