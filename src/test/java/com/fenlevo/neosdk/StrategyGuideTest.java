/*
 * Checks that the guide switch is off after login and turns on only after a role enters a server,
 * then opens the guide dialog and walks its categories. Static helpers serve other guide tests:
 * guide adds a published guide to the server's list, openGuide runs the whole sequence from login
 * to the open dialog, and awaitShown, shownById, latest, fields and views search the view tree of
 * the top showing dialog. tap here also runs the main looper, so work posted by a click is done
 * before the next check.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.GameServer;
import stubserver.GuideEndpoints;
import stubserver.ServiceEndpoints;

/**
 * isOpenStrategeGuide follows the server's guide switch, which the SDK fetches when the role is
 * set; openStrategeGuide then opens the guide dialog with the server's categories and guides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrategyGuideTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void guideOpensWithTheServersList() throws Exception {
        // The server's switch must be on before the role entry that makes the SDK fetch it.
        ServiceEndpoints.of(rule.server).guideOpen = true;
        // The guide goes into category 2; the test expects its title only after the Heroes tab is
        // tapped.
        guide(rule.server, rule.server.newUser(), "Dragon tips", 2);
        new GameRun().open().init().loginAsGuest();
        // Still false straight after login, because no role has entered a server yet.
        assertFalse(NeoSDK.getInstance().isOpenStrategeGuide());

        RoleEntry.enter(rule.server, "7", "r1001");
        GameRun.await(() -> NeoSDK.getInstance().isOpenStrategeGuide());
        NeoSDK.getInstance().openStrategeGuide();
        awaitShown("Beginners");
        tap(awaitShown("Heroes"));
        awaitShown("Dragon tips");
        // The guide's category name, in brackets, is shown with its entry.
        awaitShown("【Heroes】");
        ServerViewTest.picture(latest(), "target/strategy-guide.png");
    }

    /** A published guide with one text block, written by author. */
    static GuideEndpoints.Guide guide(GameServer server, JsonObject author, String title, int categoryId) {
        // Both id and title take the title, so titles must differ per server to keep ids distinct;
        // the content is a JSON array of blocks, and the author is the account read from the user
        // JSON.
        GuideEndpoints.Guide guide = new GuideEndpoints.Guide();
        guide.id = title;
        guide.title = title;
        guide.content = "[{\"type\":\"TEXT\",\"content\":\"Fly low.\"}]";
        guide.categoryId = categoryId;
        guide.author = author.get("account").getAsString();
        guide.authorName = "Ann";
        guide.createTime = 1700000000;
        GuideEndpoints.of(server).guides.add(guide);
        return guide;
    }

    /** Logs in, enters a server with a role and opens the guide. */
    static GameRun openGuide(ServerRule rule) {
        // Same order as the test: the switch first, then login, role entry, waiting for the
        // switch, and opening; it returns once the Beginners label is visible.
        ServiceEndpoints.of(rule.server).guideOpen = true;
        GameRun game = new GameRun().open().init().loginAsGuest();
        RoleEntry.enter(rule.server, "7", "r1001");
        GameRun.await(() -> NeoSDK.getInstance().isOpenStrategeGuide());
        NeoSDK.getInstance().openStrategeGuide();
        awaitShown("Beginners");
        return game;
    }

    /** Waits for a shown view with this text in the latest dialog. */
    static TextView awaitShown(String text) {
        // Unlike ServerViewTest.awaitText, only the latest showing dialog is searched and only
        // views that are shown count, so text on a hidden page does not match.
        TextView[] found = new TextView[1];
        GameRun.await(() -> {
            Dialog dialog = latest();
            // No dialog is showing yet, so the wait keeps polling.
            if (dialog == null) return false;
            for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                    found[0] = (TextView) view;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The shown view named by id in the latest dialog (for views without text). */
    static View shownById(String id) {
        Dialog dialog = latest();
        // The id is looked up by name at run time; an unknown name gives 0, no view matches, and
        // the AssertionError below is thrown.
        int resId = dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName());
        for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getId() == resId && view.isShown()) return view;
        }
        throw new AssertionError("no " + id);
    }

    /** The dialog shown last that still shows (progress dialogs come and go). */
    static Dialog latest() {
        // Walks the shown dialogs from newest to oldest and returns the first still showing, or
        // null when none is.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /**
     * Visible EditTexts in tree order; a dialog must be showing, since latest() is dereferenced.
     */
    static List<EditText> fields() {
        List<EditText> fields = new ArrayList<>();
        for (View view : views(latest().getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof EditText && view.isShown()) fields.add((EditText) view);
        }
        return fields;
    }

    /**
     * Pre-order walk that appends each view to the given list and returns that same list.
     */
    static List<View> views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), all);
        }
        return all;
    }

    static void tap(View view) {
        ServerViewTest.tap(view);
        // Running the main looper finishes the UI work the click posted, such as switching the
        // category page.
        ShadowLooper.idleMainLooper();
    }
}
