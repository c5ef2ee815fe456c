/*
 * Downloads hot-update resources through one shared instance. downloadMd saves the base URLs and
 * version that verifyMd5AndDownload later uses to build file URLs, so it must be called first.
 * Without that call, parts is null, and the exception handler raises the retry count.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ResourceDownloader {
    public static ResourceDownloader instance;
    public HashMap checkMap;
    public String[] parts;
    public ArrayList urlList;
    public int version;

    public static synchronized ResourceDownloader getInstance() {
        ResourceDownloader resourceDownloader;
        synchronized (ResourceDownloader.class) {
            if (instance == null) {
                instance = new ResourceDownloader();
            }
            resourceDownloader = instance;
        }
        return resourceDownloader;
    }

    public final void downloadMd(int version, String host) {
        // host may hold several base URLs separated by ";", and only the first is used. For
        // example, "a/;b/" with version 12 gives "a/12/fenlevo/NeoMd".
        this.parts = host.split(";");
        this.version = version;
        String urlMd = this.parts[0] + version + "/fenlevo/NeoMd";
        NeoLog.i("downloadForFile", "download start:", urlMd);
        // This download passes a null context, while downloadZip passes the NeoManager context.
        new FileDownloadTask(null, urlMd, NeoManager.SD_CARD_PATH).execute(new Void[0]);
    }

    /**
     * Each local key whose value differs from the remote value is queued. A key missing from the
     * remote map also counts as different. For example, key "res|a.png" with base "h/" and version
     * 12 becomes "h/12/res/a.png", and the remote value is stored under the same key for checking.
     * If either map is empty, nothing downloads. Otherwise DownloadTask starts even when no file
     * differs.
     */
    public final void verifyMd5AndDownload(Map localMap, Map remoteMap) {
        try {
            // The list and map are replaced on every call, so earlier results are dropped.
            this.urlList = new ArrayList();
            this.checkMap = new HashMap();
            if (!(localMap.isEmpty() || remoteMap.isEmpty())) {
                for (String key : (Set<String>) localMap.keySet()) {
                    if (!((String) localMap.get(key)).equals(remoteMap.get(key))) {
                        String fileName = key.replace("|", "/");
                        String url = this.parts[0] + this.version + "/" + fileName;
                        this.urlList.add(url);
                        this.checkMap.put(key, (String) remoteMap.get(key));
                        NeoLog.i("fielMd5Over", "url:" + url + " urlList size:" + this.urlList.size() + " checkMap get Key =" + ((String) this.checkMap.get(key)) + "   checkMap size= " + this.checkMap.size(), "");
                    }
                }
                new DownloadTask(this.urlList, this.checkMap, NeoManager.SD_CARD_PATH, NeoManager.getInstance().getContext()).execute(new String[0]);
            }
        } catch (Exception e) {
            NeoLog.e("fielMd5Over", "fielMd5Over Exception:", e);
            // Any exception, such as a null local value or a missing downloadMd call, adds 3 to
            // SdkInitializer's hotUpdateRetries.
            SdkInitializer.getInstance().hotUpdateRetries += 3;
        }
    }

    /**
     * The zip URL is built only from the arguments and does not touch the instance's saved parts
     * or version.
     */
    public static void downloadZip(int version, String host) {
        String urlResource = host.split(";")[0] + version + "/fenlevo.neo";
        NeoLog.i("downloadForZip", "download start:", urlResource);
        new FileDownloadTask(NeoManager.getInstance().getContext(), urlResource, NeoManager.SD_CARD_PATH).execute(new Void[0]);
    }

    public static void downloadFile(String url, String dir, String fileName) {
        NeoLog.i("downloadForFile", "download start:", url);
        new ShieldFileDownloadTask(url, dir, fileName).execute(new String[0]);
    }
}
