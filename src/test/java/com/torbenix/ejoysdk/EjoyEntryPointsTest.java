/*
 * Calls the Ejoy SDK entry points that the game uses directly, each on a MainActivity that GameRun
 * opens for that test. Tests that need the SDK's context or its Lua answers first register a
 * GameCall. GameCall records onEvent calls as strings and onAsyncCallback params keyed by tag and
 * transaction id. Answers that come later are polled for with GameRun.await. The checks cover the
 * file provider's content URI, vibration length, cutout insets before and after rotation, the
 * answers of patchFiles, and the URL and orientation of the web page.
 */
package com.torbenix.ejoysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Surface;
import android.webkit.WebView;

import com.ixsazo.sg.GameRun;
import com.torbenix.ejoysdk.browser.BrowserOption;
import com.torbenix.ejoysdk.cutout.CutoutGetter;
import com.torbenix.ejoysdk.cutout.CutoutInfo;
import com.torbenix.ejoysdk.hpatchz.HPatchzUtils;
import com.torbenix.ejoysdk.sensor.EjoyVibratorManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Ejoy entry points the game calls directly: file provider, vibrator, cutout, patching, web page. */
@RunWith(RobolectricTestRunner.class)
public class EjoyEntryPointsTest {
    /**
     * A field initialiser: JUnit makes a new instance for each test, so each test opens its own
     * activity.
     */
    private final Activity activity = new GameRun().open().activity;

    /** The game's side of the bridge; registering gives the Ejoy SDK its context. Keeps the Lua answers. */
    static class GameCall extends Call {
        /**
         * Concurrent collections let callbacks write from other threads while the test thread
         * reads or polls them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final Map<String, JSONObject> answers = new ConcurrentHashMap<>();

        @Override void init(Context context) { EjoySDK.getInstance().init(context, this); }
        /**
         * Each event is stored as "tag event params", e.g. "8 PATCH_EVENT
         * {"completeCount":1,"totalCount":1}" in the patch test.
         */
        @Override void onEvent(String tag, String event, JSONObject params, byte[] data) { events.add(tag + " " + event + " " + params); }
        @Override void onAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data) {
            // Keyed "tag transactionId", e.g. patchFiles(..., 7) answers under "lua 7".
            answers.put(tag + " " + transactionId, params);
        }
        @Override void onUnisdkEvent(String tag, String event, JSONObject params, byte[] data) { }
        @Override void onUnisdkAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data) { }
    }

    @Test
    public void fileUnderItsPathsGetsAContentUriThatReadsBack() throws Exception {
        File shot = new File(activity.getFilesDir(), "shot.txt");
        Files.write(shot.toPath(), "screenshot of level 3".getBytes(StandardCharsets.UTF_8));
        Uri uri = EjoyFileProvider.getFileUri(activity, shot);
        // The authority is the app package plus ".ejoysdk.fileprovider", and a file in the files
        // dir maps under the path name ejoysdk_cache.
        assertEquals("content://com.ixsazo.sg.ejoysdk.fileprovider/ejoysdk_cache/shot.txt", uri.toString());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("screenshot of level 3", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void vibratesForTheGivenTime() throws Exception {
        new GameCall().init(activity);
        // The VIBRATE permission is granted before support() is asked, and the test expects "true"
        // from it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        assertEquals("true", EjoyVibratorManager.getInstance().support().getString("value"));
        // A request without a time does not vibrate.
        EjoyVibratorManager.getInstance().vibrate(new JSONObject("{}"));
        // The shadow keeps the last vibration, so the checks below see this 300 ms request.
        EjoyVibratorManager.getInstance().vibrate(new JSONObject("{\"time\":300}"));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void cutoutFromTheManualInfoTurnsWithTheScreen() throws Exception {
        // Not full screen: nothing to keep clear.
        assertEquals(CutoutInfo.CUTOUT_TYPE_NONE, CutoutGetter.getInstance().getCutoutInfo(activity).getCutoutType());

        // The manual info is keyed by device model, so Build.MODEL makes the entry match this
        // machine. The region is a Rect in left, top, right, bottom order; the insets follow the
        // same order, 80 at the top.
        CutoutGetter.getInstance().setManualCutoutInfo(new JSONObject("{\"" + android.os.Build.MODEL
                + "\":{\"cutoutType\":1,\"cutoutRegions\":[[420,0,660,80]],\"safeInsetArea\":[0,80,0,0]}}"));
        CutoutInfo portrait = CutoutGetter.getInstance().getCutoutInfo(activity);
        assertEquals(List.of(new Rect(420, 0, 660, 80)), portrait.getCutoutRegions());
        assertArrayEquals(new int[]{0, 80, 0, 0}, portrait.getSafeInsetArea());
        // Turned to landscape the notch is on the left.
        Shadows.shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        RuntimeEnvironment.setQualifiers("+land");
        // After a quarter turn the top inset of 80 becomes the left one: [0,80,0,0] turns into
        // [80,0,0,0].
        assertArrayEquals(new int[]{80, 0, 0, 0}, CutoutGetter.getInstance().getCutoutInfo(activity).getSafeInsetArea());
    }

    @Test
    public void patchFilesAnswersTheLuaSide() throws Exception {
        GameCall call = new GameCall();
        call.init(activity);
        // Arrays of different lengths: the code's invalid-parameter answer.
        HPatchzUtils.patchFiles(new JSONObject("{\"options\":{},\"oldFilePaths\":[\"a.txt\"],\"newFilePaths\":[],\"patchFilePaths\":[]}"), 7);
        // One old path against zero new and zero patch paths gives ret -1.
        assertEquals(-1, call.answers.get("lua 7").getInt("ret"));
        // No files to patch: answered at once, as a patch with no failures.
        HPatchzUtils.patchFiles(new JSONObject("{\"options\":{},\"oldFilePaths\":[],\"newFilePaths\":[],\"patchFilePaths\":[]}"), 9);
        assertEquals(0, call.answers.get("lua 9").getInt("ret"));

        // The patch library (com.torbenix.hpatchz.HPatch, a vendor part) is not in this build, so each
        // file fails with the code's load error and is listed as failed after its progress event.
        File dir = activity.getFilesDir();
        // The three directories sit under the activity's files dir; each file list names a.txt
        // relative to its directory.
        HPatchzUtils.patchFiles(new JSONObject("{\"options\":{\"oldDirPath\":\"" + dir + "/old\",\"patchDirPath\":\""
                + dir + "/patch\",\"newDirPath\":\"" + dir + "/new\"},\"oldFilePaths\":[\"a.txt\"],"
                + "\"newFilePaths\":[\"a.txt\"],\"patchFilePaths\":[\"a.txt.patch\"]}"), 8);
        // Unlike the two calls above, this answer arrives later, so the test polls for it.
        GameRun.await(() -> call.answers.containsKey("lua 8"));
        // ret 1 with a.txt in patch_fail_files and no successes.
        assertEquals("{\"ret\":1,\"patch_succ_files\":[],\"patch_fail_files\":[\"a.txt\"]}", call.answers.get("lua 8").toString());
        // One progress event, 1 of 1 complete, tagged with the transaction id 8.
        assertEquals("[8 PATCH_EVENT {\"completeCount\":1,\"totalCount\":1}]", call.events.toString());
    }

    @Test
    public void webPageOpensTheUrl() {
        Bundle args = new Bundle();
        args.putString("url", "https://news.example/event");
        args.putParcelable("option", new BrowserOption("{\"screenOrientation\":\"landscape\"}"));
        // start only asks Android to open the page; the recorded intent is built into the activity
        // below.
        EjoyWebViewActivity.start(activity, args);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        EjoyWebViewActivity page = Robolectric.buildActivity(EjoyWebViewActivity.class, intent).setup().get();
        // The WebView appears only once the fragment has its view, so the test polls instead of
        // looking at once.
        GameRun.await(() -> findWebView(page) != null);
        // The option's "landscape" orientation is expected to become SENSOR_LANDSCAPE.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertEquals("https://news.example/event", shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    private static WebView findWebView(Activity page) {
        // Gives null until the fragment tagged "Browser DialogFragment" exists and has a view;
        // that view is the WebView itself.
        android.app.Fragment fragment = page.getFragmentManager().findFragmentByTag("Browser DialogFragment");
        return fragment == null || fragment.getView() == null ? null : (WebView) fragment.getView();
    }
}
