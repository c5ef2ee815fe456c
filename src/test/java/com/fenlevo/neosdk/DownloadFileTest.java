/*
 * Builds a zip in memory holding the entry maps/level1.txt and serves it under packs/maps.zip. It
 * points the download and unzip folders into the cache dir and asks downloadFile for that zip and
 * one that is not served. The test object takes both callbacks and waits on the unzip one before
 * checking both lists. The failed URL must be dropped, the zip must land in down, and the entry
 * must be written under the unzip folder with its own path kept.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.callback.FileDownloadCallBack;
import com.fenlevo.neosdk.callback.FileUnzipCallback;
import com.fenlevo.neosdk.datas.FileData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.FileEndpoints;

/** downloadFile fetches each URL into the download folder, then unzips the zips into the unzip folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest implements FileDownloadCallBack, FileUnzipCallback {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Each list is set by its callback and stays null until that callback fires.
     */
    private ArrayList<FileData> downloaded, unzipped;

    @Test
    public void downloadsThenUnzips() throws Exception {
        GameRun game = new GameRun().open().init();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream writes the end of the zip, so its bytes are read only after the try
        // block.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("maps/level1.txt"));
            out.write("level one".getBytes(StandardCharsets.UTF_8));
        }
        // Only maps.zip is registered; missing.zip has no entry, so fetching it fails.
        FileEndpoints.files.put(FileEndpoints.STATIC + "packs/maps.zip", zip.toByteArray());
        File dir = game.activity.getCacheDir();
        NeoSDK.getInstance().setDownloadDir(new File(dir, "down").getPath());
        NeoSDK.getInstance().setUnZipDir(new File(dir, "maps").getPath());

        // The host plus the STATIC path lead to the same key that was registered above.
        String base = "https://static.accounts.example" + FileEndpoints.STATIC + "packs/";
        NeoSDK.getInstance().downloadFile(new ArrayList<>(Arrays.asList(base + "maps.zip", base + "missing.zip")), this, this);
        // Only the unzip callback is awaited; the download list is read afterwards.
        GameRun.await(() -> unzipped != null);

        // The missing file is left out; the zip lies in the download folder and its entry in the unzip folder.
        assertEquals(1, downloaded.size());
        assertEquals(new File(dir, "down/maps.zip").getPath(), downloaded.get(0).path);
        // The unzip folder maps plus the entry path maps/level1.txt give maps/maps/level1.txt.
        assertEquals(new File(dir, "maps/maps/level1.txt").getPath(), unzipped.get(0).path);
        assertEquals("level one", new String(Files.readAllBytes(new File(unzipped.get(0).path).toPath()), StandardCharsets.UTF_8));
    }

    @Override public void download(ArrayList<FileData> fileDatas) { downloaded = fileDatas; }
    @Override public void unzip(ArrayList<FileData> arrayList) { unzipped = arrayList; }
}
