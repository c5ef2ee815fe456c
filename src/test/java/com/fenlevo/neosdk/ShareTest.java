/*
 * Shares an image and a link to five targets through shareForThirdParty, with the test class as
 * the share callback; its answers queue in results and next() takes them one at a time. With no
 * apps installed, Naver answers with an error and X with a toast. After four packages are
 * registered in Robolectric's package manager, the Facebook shares are read back from
 * ShareDialog.SHARED and the others as the send intents started for each app. share() sleeps
 * before each call because the SDK drops a second share within a second.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * shareForThirdParty: Facebook photo and link through the share stand-in; X, Instagram and Naver
 * as the image intent started for that app; without the app, Naver's error or X's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest implements NeoShareCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final List<String> results = new ArrayList<>();

    @Test
    public void eachTargetGetsTheGamesImageOrLink() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The 4 by 4 PNG sits in the app's files directory, which is why its expected URI ends in
        // files/shot.png under the game's fileProvider authority.
        File image = new File(game.activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        share(5, image.getPath(), "");
        assertEquals("error Naver is not installed. Please install it to proceed.", next());
        // X reports the missing app through a toast rather than the callback, so next() is not
        // called and the queue stays empty.
        share(2, image.getPath(), "");
        GameRun.await(() -> "X is not installed. Please install it to share.".equals(ShadowToast.getTextOfLatestToast()));

        for (String app : new String[]{"com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.nhn.android.search"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Registering these packages makes the apps count as installed for the later shares.
            shadowOf(game.activity.getPackageManager()).installPackage(info);
        }
        share(1, image.getPath(), "#sg");
        assertEquals("success", next());
        share(4, "https://game.example/sg", "#sg");
        assertEquals("success", next());
        // Type 1 shared the image as a photo and type 4 the link, each with the tag appended.
        assertEquals("[photos:1#sg, link https://game.example/sg#sg]", String.valueOf(ShareDialog.SHARED));

        // Each pair is a share type and the package its send intent must be aimed at.
        String[][] targets = {{"2", "com.twitter.android"}, {"3", "com.instagram.android"}, {"5", "com.nhn.android.search"}};
        for (String[] target : targets) {
            share(Integer.parseInt(target[0]), image.getPath(), "");
            assertEquals("success", next());
            // The started activity is a chooser; the ACTION_SEND intent itself is carried in its
            // EXTRA_INTENT.
            Intent chooser = shadowOf(game.activity).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(target[1], send.getPackage());
            assertEquals("image/*", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.ixsazo.sg.fileProvider/files/shot.png", String.valueOf(stream));
            // The read grant is what lets the receiving app open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    /** The game shares; the SDK drops a second share within a second, so each waits that long. */
    private void share(int type, String content, String tag) throws InterruptedException {
        Thread.sleep(1100);
        NeoSDK.getInstance().shareForThirdParty(type, content, tag, this);
    }

    /**
     * Waits for any answer and removes the oldest, so answers are checked in arrival order; an
     * extra answer left unread would be returned by the next call.
     */
    private String next() {
        GameRun.await(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Override public void onSuccess() { results.add("success"); }
    @Override public void onError(String msg) { results.add("error " + msg); }
    @Override public void onCanel() { results.add("cancel"); }
}
