/*
 * Drives showServerView through its dialog with Robolectric, and provides static helpers that
 * other tests reuse. awaitText polls every shown dialog through GameRun.await and matches views by
 * exact text with the recursive find. tap climbs from a view to the ancestor that holds the click
 * listener, and awaitToast matches the latest toast by prefix. Native graphics mode lets picture
 * render the dialog into a PNG under target.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * showServerView: the dialog opens on the recommended server's region, the player switches to
 * Asia, taps a closed and a not yet open server (the code's toasts), pages, and picks a server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerViewTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Failures and closes in the order they arrive; at the end the only expected entry is "close".
     */
    private final List<String> events = new ArrayList<>();
    private String chosen;

    @Test
    public void dialogListsServersAndHandsTheChoiceToTheGame() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        NeoSDK.getInstance().showServerView(game.activity, "role_name|level|img", new NeoServerCallBack() {
            @Override public void onServersListSuccess(String result) { chosen = result; }
            @Override public void onServersListFail(int code, String msg) { events.add("fail " + code); }
            @Override public void onClose() { events.add("close"); }
        });
        // The newest open server is Europe 1: its region opens first.
        awaitText("Europe 1");
        // The dialog the server view just opened; its labels are checked by exact text below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "SERVERS"));
        assertNotNull(find(dialog.getWindow().getDecorView(), "Maintenance"));

        tap(awaitText("Asia"));
        // After the Asia tap the test presses the Neo_sure button before the Asia servers are
        // looked for.
        GameRun.awaitDialogButton("Neo_sure").performClick();
        tap(awaitText("Asia 11"));
        awaitToast("This server is under maintenance. Please try again later.");
        tap(awaitText("Asia 12"));
        // Only the prefix is compared, because the countdown's seconds depend on when the tap
        // happens.
        awaitToast("This server opens in 01D 23:59:");
        // The snapshot is taken while the Asia page with the closed and the unopened server is
        // showing.
        picture(dialog, "target/server-view.png");

        // "S1-S2" is a page label; the Asia 1 row is looked for after tapping it.
        tap(awaitText("S1-S2"));
        tap(awaitText("Asia 1"));
        GameRun.await(() -> chosen != null);
        // The picked server's JSON reaches the game through onServersListSuccess, and picking also
        // dismisses the dialog.
        assertEquals("1", new JSONObject(chosen).getString("server_id"));
        assertFalse(dialog.isShowing());
        // Closing the dialog also tells the game.
        assertEquals("[close]", events.toString());
    }

    /**
     * String.valueOf turns the null returned before any toast into "null", so startsWith can run
     * and the wait keeps polling.
     */
    static void awaitToast(String start) {
        GameRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    /** Waits for a view with this text in a showing dialog. */
    static View awaitText(String text) {
        // A one-element array lets the lambda pass the match out, since a local variable captured
        // by a lambda must be effectively final.
        View[] found = new View[1];
        GameRun.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The assignment inside the condition stores the match; dialogs that were shown
                // but are now dismissed are skipped.
                if (d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), text)) != null) return true;
            }
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first through children in index order, returning the first TextView whose whole text
     * equals the argument, so "Asia" does not match "Asia 1"; null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the row around it that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop stops at the nearest view with a click listener, so a tap on a row's inner
        // TextView reaches the row itself.
        view.performClick();
    }

    /**
     * Measures the decor view with AT_MOST 1280 by 720, so it takes its wanted size up to that
     * bound, lays it out at that size, draws it into an ARGB bitmap and writes a PNG; the path is
     * resolved against the working directory.
     */
    static void picture(Dialog dialog, String file) throws Exception {
        View window = dialog.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
