/*
 * Acts as the game in tests: it opens MainActivity, initializes the SDK with itself as the
 * callback, logs in as a guest and keeps every callback in order. open, init and loginAsGuest
 * return this, so tests chain them. They must be called in that order, since init needs the
 * activity that open sets. await is the one waiting loop: it runs the main looper while the SDK's
 * worker threads finish, and the other helpers poll through it.
 */
package com.ixsazo.sg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.InitCallBack;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the game's part in tests: opens MainActivity, calls initSDK and records the SDK's callbacks. */
public class GameRun implements InitCallBack {
    /**
     * Holds one entry per callback, in arrival order, with codes where the callback gives them,
     * e.g. "logoutSuccess".
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Each stays null until its matching callback; tests may reset loginJson to wait for a fresh
     * login.
     */
    public String initData, errorCode, loginJson;
    public Activity activity;

    public GameRun open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return this;
    }

    public GameRun init() {
        NeoSDK.getInstance().initSDK(activity, "0", "1.0.0", this);
        // Returns on either outcome; an init error shows in errorCode and events rather than here.
        await(() -> initData != null || errorCode != null);
        return this;
    }

    /** Taps "Play as guest" in the login dialog and waits for onLoginSuccess. */
    public GameRun loginAsGuest() {
        NeoSDK.getInstance().login();
        awaitDialogButton("Neo_login_guest").performClick();
        await(() -> loginJson != null);
        return this;
    }

    /** Waits for a showing dialog holding a button with the text under the language key. */
    public static Button awaitDialogButton(String key) {
        String text = NeoLanguageData.getInstance().getString(key).toString();
        Button[] found = new Button[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog on screen counts; the latest dialog may already be dismissed.
            if (dialog == null || !dialog.isShowing()) return false;
            found[0] = findButton(dialog.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }

    public static Button findButton(View view, String text) {
        // The search is depth-first, and the first button with exactly this text wins.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until done holds; the SDK's requests run on worker threads. */
    public static void await(BooleanSupplier done) {
        await(done, 60000);
    }

    /** As {@link #await(BooleanSupplier)}, giving up after millis. */
    public static void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the looper runs, so one that is already true returns at
        // once, and it is checked at least once even with millis 0.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs what is due on the main looper, then sleeps 20 ms so worker threads can post
            // their results.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    @Override public void onInitSuccess(String data) { initData = data; events.add("initSuccess"); }
    @Override public void onInitError(String code, String msg) { errorCode = code; events.add("initError " + code + " " + msg); }
    @Override public void onLoginSuccess(String jsonStr) { loginJson = jsonStr; events.add("loginSuccess"); }
    @Override public void onLogoutSuccess() { events.add("logoutSuccess"); }
    @Override public void onPaySuccess() { events.add("paySuccess"); }
    @Override public void onPayFail(String errorCode, String errorMsg) { events.add("payFail " + errorCode); }
    @Override public void onPayDone(String msg) { events.add("payDone"); }
    @Override public void onProductSuccess(List<String> productList) { events.add("productSuccess " + productList); }
    @Override public void onProductFail(String errorCode, String errorMsg) { events.add("productFail " + errorCode); }
    @Override public void onGameInfoSuccess(int status, long time) { events.add("gameInfoSuccess " + status); }
    @Override public void onGameInfoFail(int code, String msg) { events.add("gameInfoFail " + code); }
    @Override public void onclaimRewardSuccess() { events.add("claimRewardSuccess"); }
    @Override public void onUpgradeSuccess() { events.add("upgradeSuccess"); }
    @Override public void onGiftSuccess() { events.add("giftSuccess"); }
    @Override public void onbindEmailSuccess() { events.add("bindEmailSuccess"); }
}
