/*
 * Works out which hot-fix files need downloading by comparing server digests with local ones.
 * scanDirectory walks the local folder and fills fileMd5Map with MD5 digests keyed by the path
 * after ".neohot/". fetchUpdateList then posts an encoded request, decrypts the reply and returns
 * the entries whose digest differs or that are absent locally. downloadFiles enqueues one
 * asynchronous request per entry. fileMd5Map is shared state, so the scan has to finish before
 * fetchUpdateList reads it. isSkippedPath is applied on both sides, so a skipped path is neither
 * hashed nor queued as a new file.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotFixManager {
    /**
     * Shared instance, created lazily by HotFixStarter.
     */
    public static HotFixManager instance;
    /**
     * Local digests keyed by relative path such as "fenlevo/a.png", filled by scanDirectory and
     * read by fetchUpdateList. A value is null when hashing that file failed.
     */
    public HashMap fileMd5Map;

    /**
     * Returns the lowercase hex MD5 of a file, or of an asset opened by relative path when isAsset
     * is true. Any failure to open or read ends in the catch and returns null. The finally block
     * closes the stream whether or not hashing succeeded.
     */
    public static String md5Of(Context context, String filePath, boolean isAsset) {
        String digestString;
        InputStream is = null;
        StringBuilder result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (isAsset) {
                try {
                    is = context.getAssets().open(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                is = new FileInputStream(filePath);
            }
            // Reads in 8 KB chunks, so a large file is hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            while (true) {
                int len = is.read(buffer);
                if (len == -1) {
                    break;
                } else {
                    md.update(buffer, 0, len);
                }
            }
            is.close();
            byte[] digest = md.digest();
            result = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces three hex digits, so the substring always keeps two and
                // preserves a leading zero: byte 0x0A gives 0x10A, then "10a", then "0a".
                String temp = Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3);
                result.append(temp);
            }
            digestString = result.toString();
            if (digestString.length() < 16) {
                digestString = "0" + digestString;
            }
            return digestString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns StringPair(cdnUrl, path) entries to download, or an empty list when every file
     * matches. It returns null when the code is not 0, when the server's versionMd5 equals the
     * stored one, or when any exception occurs.
     */
    public final ArrayList fetchUpdateList(final Context context) {
        try {
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("hashValue", SignUtil.getKeyHash(context));
            map.put("md5Value", SignUtil.getSignMd5(context));
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("timestamp", times);
            map.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));

            // The parameter JSON is encoded with the secret and iv. iv+secret is encoded with the
            // public key. Both go with the post, and the same secret and iv decrypt the reply.
            String json = NeoUtils.getJson(map);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The form body carries opId and gameId as plain ids next to the encoded data.
            HashMap httpMap = new HashMap<>();
            httpMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            httpMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            httpMap.put("data", data);
            String checkResult = new HttpResult().dataPost(NeoUrl.checkHotFix(), httpMap, data, rsa);
            JSONObject checkResultJson = new JSONObject(checkResult);
            String code = String.valueOf(checkResultJson.getInt("code"));
            if ("0".equals(code)) {
                NeoLog.i("loadMD5FileList", "loadMD5FileList result onSuccess!", "");
                String result = checkResultJson.getString("data");
                String decryptContent = NeoUtils.decryptFromBase64(result, secret, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("loadMD5FileList", "loadMD5FileList result onSuccess!", decryptContent);
                JSONObject decryptContentJson = new JSONObject(decryptContent);
                String versionMD5 = decryptContentJson.getString("versionMd5");
                ArrayList needDownloadList = new ArrayList();
                // A matching versionMd5 skips the per-file comparison entirely and falls through
                // to return null.
                if (!versionMD5.equals(NeoPreferencesUtils.getVersionMd5())) {
                    JSONArray fileList = decryptContentJson.getJSONArray("file");
                    for (int i = 0; i < fileList.length(); i++) {
                        JSONObject child = fileList.getJSONObject(i);
                        String cdnUrl = child.getString("cdnUrl");
                        String filePath = child.getString("filePath");
                        String fileMD5 = child.getString("md5");
                        // Server paths may carry an "assets/" prefix. Its seven characters are cut
                        // so keys match fileMd5Map, so "assets/fenlevo/a.png" becomes
                        // "fenlevo/a.png".
                        if (filePath.startsWith("assets/")) {
                            filePath = filePath.substring(7);
                        }
                        // Entries that are empty, absolute or contain a ".." segment are logged
                        // and left out of the list.
                        if (!isRelativeChildPath(filePath)) {
                            NeoLog.i("loadMD5FileList", "loadMD5FileList skip invalid filePath:", filePath);
                            continue;
                        }
                        // A known path is queued only when its digest differs. An unknown path is
                        // queued unless isSkippedPath excludes it, such as another language's
                        // file.
                        if (fileMd5Map.containsKey(filePath)) {
                            if (!fileMD5.equals(fileMd5Map.get(filePath))) {
                                needDownloadList.add(new StringPair(cdnUrl, filePath));
                            }
                        } else if (!isSkippedPath(filePath)) {
                            needDownloadList.add(new StringPair(cdnUrl, filePath));
                        }
                    }
                    return needDownloadList;
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("loadMD5FileList", "loadMD5FileList SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("loadMD5FileList", "loadMD5FileList Exception:", e);
            // Only non-timeout failures are sent to the log upload together with the check URL; a
            // timeout is only logged.
            String apiPath = NeoUrl.checkHotFix();
            LogUploader.reportException(UploadLogConstant.NORMAL, apiPath, e);
        }
        return null;
    }

    /**
     * Enqueues one asynchronous GET per pair, using its key as the URL and handing the pair to
     * HotfixDownloadCallback. It returns at once, and the downloads may finish in any order. The
     * list must be non-null, so only a non-null fetchUpdateList result fits.
     */
    public static void downloadFiles(ArrayList files) {
        for (int i = 0; i < files.size(); i++) {
            StringPair pair = (StringPair) files.get(i);
            String url = pair.key;
            Callback callback = new HotfixDownloadCallback(pair);
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
        }
    }

    /**
     * Accepts only non-empty relative paths with no ".." segment. Both slash kinds split segments,
     * so "a\..\b" is rejected while "a..b/c" passes.
     */
    private static boolean isRelativeChildPath(String filePath) {
        if (filePath.isEmpty() || filePath.startsWith("/") || filePath.startsWith("\\") || new File(filePath).isAbsolute()) {
            return false;
        }
        for (String part : filePath.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips every fenlevo/slan/ file and every language file except the exact current one. With
     * language "en", "fenlevo/language/neo_en" is kept and "fenlevo/language/neo_fr" is skipped.
     */
    public static boolean isSkippedPath(String filePath) {
        String language = NeoManager.getInstance().getLanguage();
        return (filePath.startsWith("fenlevo/language/neo_") && !filePath.equals("fenlevo/language/neo_" + language)) || filePath.startsWith("fenlevo/slan/");
    }

    /**
     * Recursively hashes every file under the directory into fileMd5Map. A missing path, a
     * non-directory or a null listing adds nothing.
     */
    public final void scanDirectory(File directory) {
        File[] entries;
        if (directory.exists() && directory.isDirectory() && (entries = directory.listFiles()) != null) {
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    scanDirectory(entry);
                } else {
                    String md5;
                    String entryPath = entry.getAbsolutePath();
                    // The key is the part after ".neohot/". For example
                    // ".../.neohot/fenlevo/a.png" gives "fenlevo/a.png".
                    String filePath = entryPath.substring(entryPath.indexOf(".neohot/") + ".neohot/".length());
                    // Skipped paths are not hashed, so this scan never puts them into fileMd5Map.
                    if (!isSkippedPath(filePath)) {
                        md5 = md5Of(ContextUtil.context, entry.getAbsolutePath(), false);
                        fileMd5Map.put(filePath, md5);
                    }
                }
            }
        }
    }
}
