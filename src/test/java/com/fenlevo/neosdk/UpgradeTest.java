/*
 * Walks the email binding screen that upgrade() opens: it reads the unbound state, types an email,
 * passes the image code dialog so a code is sent, then binds. BindEndpoints on the test server
 * records sent codes and binds, so the test can read the code and check the stored email. The
 * static id and view helpers find views by resource name and are reused by UpgradeTransferTest.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

/** upgrade(): a guest binds an email on BindEmailAct and is upgraded, keeping its account. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void guestBindsAnEmailAndKeepsItsAccount() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The account is read before the upgrade so the last checks can show it is unchanged.
        String account = NeoSDK.getInstance().getUserInfo().getString("account");
        BindEndpoints area = BindEndpoints.of(rule.server);

        NeoSDK.getInstance().upgrade();
        // upgrade() starts BindEmailAct from the game's activity; the test builds that screen from
        // the recorded intent.
        BindEmailAct screen = Robolectric.buildActivity(BindEmailAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        Button bind = view(screen, "btn_bind");
        // The test waits for the button to read "Bind" before checking the state text.
        GameRun.await(() -> "Bind".contentEquals(bind.getText()));
        assertEquals("No email is bound to this account.", ((TextView) view(screen, "tv_state")).getText().toString());

        ((EditText) view(screen, "edit_email")).setText("hero@example.com");
        view(screen, "countdown_code").performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(id(screen, "img_code_verify"))).setText("4821");
        // The image code is typed into the dialog, whose views use the screen's resource ids;
        // pressing OK asks for the email code.
        imageCode.findViewById(id(screen, "prl_ok")).performClick();
        // codes maps each email to the code sent to it; the wait ends once this email has one.
        GameRun.await(() -> area.codes.containsKey("hero@example.com"));

        ((EditText) view(screen, "edit_code")).setText(area.codes.get("hero@example.com"));
        Thread.sleep(1600); // the refresh after binding asks getBindInfo, which runs once per 1.5 s
        bind.performClick();
        GameRun.await(() -> "Change binding".contentEquals(bind.getText()));
        assertEquals("hero@example.com", ((TextView) view(screen, "tv_email_content")).getText().toString());
        // binds maps an account to its bind record, whose bindEmail must be the new address.
        assertEquals("hero@example.com", area.binds.get(account).get("bindEmail").getAsString());
        assertEquals(account, NeoSDK.getInstance().getUserInfo().getString("account"));
        // The account is now marked as upgraded, with isUpgrade "1".
        assertEquals("1", NeoSDK.getInstance().getUserInfo().getString("isUpgrade"));
    }

    /**
     * Resolves a resource id by name in the activity's own package; an unknown name gives 0.
     */
    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, String name) {
        return (T) activity.findViewById(id(activity, name));
    }
}
