package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ui.UploadState;
import stubserver.FileEndpoints;

/** NeoLog writes the SDK's calls to its day file; uploadLog (both forms) zips the logs and uploads them on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void sdkLogsAreWrittenAndUploaded() throws Exception {
        new GameRun().open().init();
        // The device reports a validated Wi-Fi network to the SDK's network callback.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).getNetworkCallbacks().forEach(callback -> callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi));

        File log = new File(NeoLog.getLogFilePath());
        // NeoLog's writer thread puts queued lines in the day file; the upload takes the file as it is then.
        String call = "call the method====>:";
        GameRun.await(() -> read(log).contains(call));
        NeoSDK.getInstance().uploadLog(log.getParent(), false);
        GameRun.await(() -> FileEndpoints.uploads.size() == 1 && !UploadState.uploading);
        FileEndpoints.Upload upload = FileEndpoints.uploads.get(0);
        assertEquals(NeoSDK.getInstance().getGameId(), upload.fields.get("gameId"));
        // The folder's zip holds the day file, with the SDK's own lines.
        Map<String, String> entries = unzip(upload.file);
        assertTrue(entries.keySet().toString(), entries.containsKey(log.getName()));
        assertTrue(entries.get(log.getName()).contains(call));
        assertTrue(NeoPreferencesUtils.getGameFileUrl().endsWith("/" + upload.fileName));

        // The one-argument form uploads the one file, now holding the first uploadLog's call.
        String firstCall = call + "uploadLog args==" + log.getParent();
        GameRun.await(() -> read(log).contains(firstCall));
        NeoSDK.getInstance().uploadLog(log.getPath());
        GameRun.await(() -> FileEndpoints.uploads.size() == 2 && !UploadState.uploading);
        entries = unzip(FileEndpoints.uploads.get(1).file);
        assertEquals("[" + log.getName() + "]", entries.keySet().toString());
        assertTrue(entries.get(log.getName()).contains(firstCall));

        // A subfolder keeps its path in the folder's zip, even for a file named like the day file.
        File sub = new File(log.getParent(), "crash");
        sub.mkdirs();
        Files.write(new File(sub, log.getName()).toPath(), "crash log".getBytes(StandardCharsets.UTF_8));
        NeoSDK.getInstance().uploadLog(log.getParent(), false);
        GameRun.await(() -> FileEndpoints.uploads.size() == 3 && !UploadState.uploading);
        entries = unzip(FileEndpoints.uploads.get(2).file);
        assertEquals("crash log", entries.get("crash/" + log.getName()));
        assertTrue(entries.get(log.getName()).contains(call));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static Map<String, String> unzip(byte[] zip) throws Exception {
        Map<String, String> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
