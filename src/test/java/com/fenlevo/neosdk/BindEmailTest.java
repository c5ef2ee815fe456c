package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevo.neosdk.callback.BindCallBack;
import com.google.gson.JsonObject;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.ui.UserInfoAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BindEndpoints;

/** bindEmail(): the bind dialog sends a code to the address typed, an address bound to another account and a wrong code are refused, the right code binds it; getBindInfo answers it, claimReward gives the bind reward and the user center's Personal info shows it. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Written by the BindCallBack below, either as the address with its bind flag or as "fail"
     * with the error code.
     */
    private String bound;

    @Test
    public void codeFromTheServerBindsTheEmail() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The role and server set here appear later in the reward record as "s1/r1/...".
        enterRole();
        BindEndpoints area = BindEndpoints.of(rule.server);
        String account = NeoSDK.getInstance().getUserInfo().getString("account");

        NeoSDK.getInstance().bindEmail();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<EditText> fields = edits(dialog.getWindow().getDecorView(), new ArrayList<>());
        JsonObject other = new JsonObject(); // another account has this address bound
        other.addProperty("bindEmail", "taken@example.com");
        // Binding the address to another account first makes the code request for it fail with
        // error 1012.
        area.binds.put("999999", other);
        fields.get(0).setText("taken@example.com");
        tap(dialog, "Neo_getbindcode");
        GameRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("1012"));
        assertEquals("This address is already bound to another account.(1012)", ShadowToast.getTextOfLatestToast());
        // A refused request stores no code for the address.
        assertFalse(area.codes.containsKey("taken@example.com"));

        Thread.sleep(1600); // the SDK takes one tap per 1.5 s
        fields.get(0).setText("player@example.com");
        tap(dialog, "Neo_getbindcode");
        GameRun.await(() -> area.codes.containsKey("player@example.com"));

        // The code is always wrong on purpose: if the server sent "000000", "111111" is typed,
        // otherwise "000000".
        fields.get(1).setText("000000".equals(area.codes.get("player@example.com")) ? "111111" : "000000");
        GameRun.findButton(dialog.getWindow().getDecorView(), "OK").performClick();
        GameRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("1011"));
        assertEquals("The verification code is wrong or has expired.(1011)", ShadowToast.getTextOfLatestToast());
        assertFalse(game.events.contains("bindEmailSuccess"));

        Thread.sleep(1600); // the OK button takes one tap per 1.5 s
        fields.get(1).setText(area.codes.get("player@example.com"));
        GameRun.findButton(dialog.getWindow().getDecorView(), "OK").performClick();
        GameRun.await(() -> game.events.contains("bindEmailSuccess"));
        assertEquals("player@example.com", area.binds.get(account).get("bindEmail").getAsString());

        NeoSDK.getInstance().getBindInfo("1", new BindCallBack() {
            @Override public void onSuccess(String bindInfo, boolean isFetch, boolean isBind) { bound = bindInfo + " " + isBind; }
            @Override public void onFail(int errorCode, String errorMsg) { bound = "fail " + errorCode; }
        });
        GameRun.await(() -> bound != null);
        // The callback got the bound address and isBind true.
        assertEquals("player@example.com true", bound);

        Thread.sleep(1600);
        NeoSDK.getInstance().claimReward("exp-7");
        // Two dialogs follow claimReward; each is confirmed by the button with the given text key.
        GameRun.awaitDialogButton("Neo_sure").performClick();
        GameRun.awaitDialogButton("Neo_rewardtext5").performClick();
        GameRun.await(() -> game.events.contains("claimRewardSuccess"));
        // The reward record joins the server and role from enterRole with the reward id: s1, r1
        // and exp-7.
        assertEquals("s1/r1/exp-7", area.binds.get(account).get("emailRewardRole").getAsString());

        NeoSDK.getInstance().openUserCenter("UserCenter.Account.Personal");
        // Robolectric does not start activities by itself, so the intent the SDK started is built
        // and set up here.
        UserInfoAct info = Robolectric.buildActivity(UserInfoAct.class, shadowOf(game.activity).getNextStartedActivity()).setup().get();
        NeoItemView email = UpgradeTest.view(info, "item_bind_email");
        // The title is filled asynchronously, so the test waits for the bound address instead of
        // asserting at once.
        GameRun.await(() -> "player@example.com".contentEquals(email.getTvTitle().getText()));
    }

    /** The role and server the game has entered (enterServer, served by the server-list area, stores the server id). */
    static void enterRole() {
        NeoSDK.getInstance().setRoleData("r1", "Hero", "1", "s1", "Server 1");
        com.fenlevo.neosdk.module.NeoManager.getInstance().getGameData().setServerId("s1");
    }

    /**
     * Depth-first, so fields come in layout order: index 0 is the address field and index 1 the
     * code field. Only the field's own visibility is checked, not its parents'.
     */
    static List<EditText> edits(View view, List<EditText> found) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) found.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Taps the view whose text holds the text under key. */
    static void tap(Dialog dialog, String key) {
        // The key is resolved through the SDK's language data, so the test matches whatever text
        // the current language shows.
        String text = com.fenlevo.neosdk.base.NeoLanguageData.getInstance().getString(key).toString();
        View view = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no view showing " + text, view != null);
        view.performClick();
    }

    static View find(View view, String text) {
        // Texts are compared after trimming both sides. The first visible match in depth-first
        // order wins, and null means nothing matched.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().trim().equals(text.trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
