/*
 * Drives one start of the app against a local GameServer and saves a picture of what login shows.
 * After GameRun opens MainActivity and runs init, login is called on the NeoSDK singleton, and
 * settle lets its posted work run. The test then checks whether login started another activity or
 * showed a dialog, and draws that one. A dialog is drawn over a dimmed copy of the game's screen.
 * The finally block stops the server whether or not any step throws.
 */
package com.ixsazo.sg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.GameServer;

/**
 * The README's start command (mvn -q -Pstart test): starts the stand-in game server, then the app
 * as Android does (MainApplication, MainActivity), plays the game's part (initSDK, then login),
 * prints what the SDK calls back and writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        try {
            GameRun game = new GameRun().open();
            System.out.println("[start] MainActivity opened");
            game.init();
            System.out.println("[start] initSDK called back: " + game.events + " " + game.initData);
            NeoSDK.getInstance().login();
            settle();
            View screen = game.activity.getWindow().getDecorView();
            View window = null;
            // Login can show its screen as a new activity or as a dialog; Robolectric records a
            // started activity's intent here without launching it.
            Intent next = shadowOf(game.activity).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next != null) {
                // Robolectric does not launch started activities, so the intent's class is built
                // and set up by hand to have something to draw.
                Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                screen = shown.getWindow().getDecorView();
                System.out.println("[start] login opened " + next.getComponent().getShortClassName());
            } else if (dialog != null && dialog.isShowing()) {
                window = dialog.getWindow().getDecorView();
                System.out.println("[start] login opened a dialog");
            }
            // A second settle lets the login screen's own posted work and requests finish before
            // it is drawn.
            settle();
            System.out.println("[start] callbacks so far: " + game.events);
            File png = new File("target/start.png");
            // The bitmap takes the size of whichever screen is drawn: the game's decor view, or
            // the activity login opened.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (window != null) {
                // A dialog's window sits centred over the game's screen.
                window.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
                // Laid out at the origin at its measured size; the translate below centres it,
                // e.g. a 600-wide window on a 1080-wide screen starts at x = 240.
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                // Black at alpha 0x99 (153 of 255, 60%) dims the game screen under the dialog.
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Lets the SDK's posted work and requests run for a second. */
    private static void settle() throws InterruptedException {
        // 50 rounds of 20 ms come to about a second; the sleep gives request threads time to
        // answer, and the next idle runs what they posted.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
