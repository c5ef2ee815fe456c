package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.StrategyGuideTest.awaitShown;
import static com.fenlevo.neosdk.StrategyGuideTest.fields;
import static com.fenlevo.neosdk.StrategyGuideTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.util.Map;

import stubserver.GuideEndpoints;

/**
 * A guide with a picture: "+ Picture" opens the system picker, the picked image comes back through
 * the game's Activity into the write dialog, and on sending it is uploaded and the guide is written
 * with the address the server gave it; on the guide's page the picture opens the guide's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideImageTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void pickedPictureIsUploadedIntoTheGuide() throws Exception {
        Activity activity = StrategyGuideTest.openGuide(rule).activity;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(awaitShown("Write"));
        fields().get(0).setText("Boss route");
        fields().get(1).setText("Go left at the gate.");
        tap(awaitShown("+ Picture"));

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(1, picker.requestCode);
        // The gallery's answer: the media Uri of a small PNG.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture shows in the write dialog's content.
        GameRun.await(() -> {
            try {
                return StrategyGuideTest.shownById("guide_write_iv") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });

        tap(awaitShown("Send"));
        tap(awaitShown("Heroes"));
        tap(awaitShown("Confirm"));
        ServerViewTest.awaitToast("Guide sent.");
        Map<String, byte[]> images = GuideEndpoints.of(rule.server).images;
        String path = images.keySet().iterator().next();
        // The compressed picture, as sent.
        Bitmap uploaded = BitmapFactory.decodeByteArray(images.get(path), 0, images.get(path).length);
        assertEquals(4, uploaded.getWidth());
        assertEquals("[{\"type\":\"TEXT\",\"content\":\"Go left at the gate.\"},"
                + "{\"type\":\"IMG\",\"content\":\"http://127.0.0.1:18765" + path + "\",\"thumb\":\"http://127.0.0.1:18765" + path + "\"}]",
                GuideEndpoints.of(rule.server).guides.get(0).content);

        // On the guide's page the picture opens the guide's pictures.
        tap(StrategyGuideTest.shownById("guide_home_close"));
        NeoSDK.getInstance().openStrategeGuide();
        tap(awaitShown("Heroes"));
        tap(awaitShown("Boss route"));
        awaitShown("Go left at the gate.");
        ViewGroup content = (ViewGroup) StrategyGuideTest.shownById("guide_info_content");
        GameRun.await(() -> content.getChildCount() == 2);
        tap(content.getChildAt(1));
        awaitShown("1/1");
        ViewGroup pages = (ViewGroup) ((ViewGroup) StrategyGuideTest.shownById("picture_view_pager")).getChildAt(0);
        GameRun.await(() -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }
}
