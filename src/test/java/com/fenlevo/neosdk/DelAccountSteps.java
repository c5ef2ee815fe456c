/*
 * Walks the deletion flow as a player would. login taps through the login dialog with an email and
 * password, askPassword goes from delAccount through the rules, checks and web page to the
 * password dialog, and type fills a dialog field chosen by its localized hint. Fields are found by
 * a recursive search of the latest dialog's view tree, so no view ids are needed. Every step polls
 * through GameRun.await, so it waits for its screen instead of relying on timing.
 */
package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.DelAccountTest.next;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;
import com.ixsazo.sg.GameRun;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The steps of a deletion that asks for the password, as the player takes them. */
final class DelAccountSteps {
    private DelAccountSteps() {
    }

    /** Logs in with a Neo account (email and password) in the login dialog. */
    static GameRun login(String email, String password) {
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        // The Neo account option must be chosen before the email and password fields can be found.
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        type("Neo_login_email", email);
        type("Neo_login_password", password);
        GameRun.awaitDialogButton("Neo_log_in").performClick();
        // Returns only after the game has received the login JSON.
        GameRun.await(() -> game.loginJson != null);
        return game;
    }

    /** delAccount(): picks a reason, passes the checks and reads the page; Next opens the password dialog. */
    static DelUserWebActivity askPassword(GameRun game) {
        NeoSDK.getInstance().delAccount();
        DelAccountActivity rules = next(game.activity, DelAccountActivity.class);
        GameRun.await(() -> rules.ruleList.getAdapter() != null && rules.ruleList.getChildCount() > 0);
        // Chooses the first reason; choosing a reason is what enables Next, as DelAccountTest
        // checks.
        rules.ruleList.getChildAt(0).performClick();
        rules.nextButton.performClick();
        DelAccountCheckActivity checks = next(rules, DelAccountCheckActivity.class);
        // Next on the checks screen stays disabled until the checks have loaded.
        GameRun.await(() -> checks.btnNext.isEnabled());
        checks.btnNext.performClick();
        DelUserWebActivity page = next(checks, DelUserWebActivity.class);
        // Fails early if the account needs no password, since the rest of this path expects the
        // password dialog.
        assertTrue(page.needPassword);
        // Advancing the main looper 11 s lets the page enable Next, which DelAccountTest shows is
        // disabled before this.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        page.nextButton.performClick();
        return page;
    }

    /** Types value into the field of the showing dialog whose hint is the text under key. */
    static EditText type(String hintKey, String value) {
        // Both hints are compared trimmed, so padding in the language text or in the view does not
        // matter.
        String hint = NeoLanguageData.getInstance().getString(hintKey).trim();
        // The one-element array lets the polling lambda hand back the field it found.
        EditText[] field = new EditText[1];
        GameRun.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing dialog is searched, so a dismissed earlier dialog does not match.
            return dialog != null && dialog.isShowing()
                    && (field[0] = find(dialog.getWindow().getDecorView(), hint)) != null;
        });
        field[0].setText(value);
        return field[0];
    }

    private static EditText find(View view, String hint) {
        // Only shown fields match, so a hidden field with the same hint is skipped.
        if (view instanceof EditText && view.isShown() && ((EditText) view).getHint() != null
                && hint.equals(((EditText) view).getHint().toString().trim())) {
            return (EditText) view;
        }
        // The search is depth-first, and the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void awaitToast(String text) {
        // String.valueOf turns a missing toast into the text null, so contains never throws; the
        // match is by substring.
        GameRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }
}
