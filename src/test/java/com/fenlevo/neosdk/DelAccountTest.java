/*
 * Takes a guest through the whole deletion path. On the rules screen, choosing the second reason
 * enables Next; the checks screen reports qid 2; and the web page's Next unlocks after the main
 * looper is idled 11 s. The server's user record must then carry expectedDeletionTime and an
 * applicationNo that the success screen shows, and the game must see logoutSuccess. A second guest
 * login must offer the cancel button, and tapping it clears the request. The next helper, also
 * used by the other deletion tests, builds the last started activity.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * delAccount(): the rules, the checks and the deletion page lead to a deletion request that the
 * server keeps; the success screen logs out, and the next login offers to cancel the request.
 */
@RunWith(RobolectricTestRunner.class)
public class DelAccountTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void deletionIsRequestedThenCancelledAtLogin() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // This is the server's own user object, so later assertions see the server's changes to
        // it.
        JsonObject user = rule.server.users.get(NeoSDK.getInstance().getUserInfo().getString("account"));

        NeoSDK.getInstance().delAccount();
        DelAccountActivity rules = next(game.activity, DelAccountActivity.class);
        GameRun.await(() -> rules.ruleList.getAdapter() != null && rules.ruleList.getChildCount() > 0);
        // Next stays disabled until a reason is chosen.
        assertFalse(rules.nextButton.isEnabled());
        rules.ruleList.getChildAt(1).performClick();
        assertTrue(rules.nextButton.isEnabled());
        rules.nextButton.performClick();

        DelAccountCheckActivity checks = next(rules, DelAccountCheckActivity.class);
        GameRun.await(() -> checks.btnNext.isEnabled());
        // After the second reason is chosen, the checks screen must report qid 2.
        assertEquals(2, checks.qid);
        checks.btnNext.performClick();

        DelUserWebActivity page = next(checks, DelUserWebActivity.class);
        // The page loads the delete-user description with a lang query.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("/site/delete-user-desc?lang="));
        assertFalse(page.nextButton.isEnabled());
        // Idling 11 s of looper time is what enables the page's Next button.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(page.nextButton.isEnabled());
        page.nextButton.performClick();

        DelAccountSuccessActivity done = next(page, DelAccountSuccessActivity.class);
        assertTrue(user.has("expectedDeletionTime"));
        String applicationNo = user.get("applicationNo").getAsString();
        assertEquals(applicationNo, done.applicationNo);
        assertTrue(((TextView) done.findViewById(done.getResources().getIdentifier("success_info", "id", done.getPackageName())))
                .getText().toString().contains(applicationNo + " was received. The account will be deleted in 15 days."));
        // The success screen logs the player out, and the game receives that as a logoutSuccess
        // event.
        GameRun.await(() -> game.events.contains("logoutSuccess"));

        // Cleared so that loginJson reflects only the next login.
        game.loginJson = null;
        Thread.sleep(1100); // the SDK ignores a second call within a second
        game.loginAsGuest();
        // With a deletion pending, the login shows a dialog offering to cancel it.
        Button cancel = GameRun.awaitDialogButton("Neo_DeleteAccount_Cancelapply");
        cancel.performClick();
        // Cancelling must remove expectedDeletionTime from the server's record.
        GameRun.await(() -> !user.has("expectedDeletionTime"));
    }

    /** The activity that from started last, opened as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The array lets the polling lambda keep the intent it found.
        Intent[] intent = new Intent[1];
        GameRun.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails if the screen started an activity other than the expected one.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        // setup runs create, start and resume, so the returned activity has its views ready.
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
