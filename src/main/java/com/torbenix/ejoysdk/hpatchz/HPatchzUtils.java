/*
 * Applies binary patches for Lua callers through the HPatch class, which is loaded by reflection.
 * patchDir patches a whole directory on a new thread. patchFiles posts one TaskPool task per file
 * and can check each output against an expected MD5. Both paths share the static HPatchClasz and
 * hasInited, so the class lookup and the initAssetManager call happen on first use only. Progress
 * goes to Lua as PATCH_EVENT callbacks keyed by cbid, and the outcome goes through
 * LuaCall.onAsyncCallResponse as a JSON object with "ret".
 */
package com.torbenix.ejoysdk.hpatchz;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.LuaCall;
import com.torbenix.ejoysdk.utils.FileUtil;
import com.torbenix.ejoysdk.utils.LogUtil;
import com.torbenix.ejoysdk.utils.tasks.TaskPool;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges Lua calls to the com.torbenix.hpatchz.HPatch class, which is looked up by reflection, so a
 * build without that class still runs: every call then answers with ERR_CODE_LOAD_CLASS_ERROR.
 */
public class HPatchzUtils {

    /**
     * Event name for progress callbacks, used both by the patchDir listener and by each finished
     * patchFiles task.
     */
    private static final String PATCH_EVENT = "PATCH_EVENT";

    private static final String TAG = "HPatchzUtils";

    /**
     * Nonzero, so patchFiles counts a file as failed when patch returns this; in patchFiles' final
     * response it is indistinguishable from "ret": 1 for partial failure.
     */
    private static final int ERR_CODE_LOAD_CLASS_ERROR = 1;
    /**
     * Sent as "ret" when patchFiles' arrays are missing or their lengths disagree.
     */
    private static final int ERR_CODE_INVALID_PARAMS = -1;

    /**
     * Per-cbid count of finished file tasks; patchFiles replaces the entry with a fresh zero
     * counter at the start of every call, so reusing a cbid restarts the count.
     */
    private static ConcurrentHashMap<Integer, AtomicInteger> completeCountCache = new ConcurrentHashMap<>();
    private static Class HPatchClasz;
    /**
     * Set only after initAssetManager returns normally, so a throwing init is retried on the next
     * patch call.
     */
    private static boolean hasInited = false;

    /**
     * Returns HPatch.patchDir's Integer result, or ERR_CODE_LOAD_CLASS_ERROR if any reflective
     * step throws; progress from the native side is forwarded through the anonymous listener.
     */
    private static int _patchDir(String oldDirPath, String resPkgDirPath, String patchFilePath, String newDirPath, final int cbid) {
        try {
            if (HPatchClasz == null ) {
                HPatchClasz = Class.forName("com.torbenix.hpatchz.HPatch");
            }
            if (!hasInited) {
                Method initAssetManager = HPatchClasz.getMethod("initAssetManager", new Class[]{AssetManager.class});
                initAssetManager.invoke(null, new Object[]{EjoySDK.getInstance().getAppCtx().getAssets()});
                hasInited = true;
            }
            Method patchMethod = HPatchClasz.getMethod("patchDir", new Class[]{String.class, String.class, String.class, String.class, Object.class});
            // The reflective call passes patchFilePath and newDirPath before resPkgDirPath, an
            // order different from this method's parameters; the listener is passed as a plain
            // Object to match the looked-up signature.
            return (Integer)patchMethod.invoke(null, new Object[] {oldDirPath, patchFilePath, newDirPath, resPkgDirPath, new EjoyHPatchZListener() {

                @Override
                public void onProgress(int i, int totalCount) {
                    // Errors while building or sending progress are swallowed so they cannot abort
                    // the patch in progress.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("completeCount", i);
                        json.put("totalCount", totalCount);
                        EjoySDK.getInstance().onLossableLuaCallback(PATCH_EVENT, cbid, json, null);
                    } catch (Exception e) {
                    }
                }
            }});
        } catch (Throwable t) {
            LogUtil.e("call com.torbenix.hpatchz.HPatch class fail, Hpatchz vendor");
            return ERR_CODE_LOAD_CLASS_ERROR;
        }
    }

    /**
     * Missing keys become empty strings via optString. The work runs on a new thread, so the
     * caller returns at once. The final response is sent after _patchDir returns, so it follows
     * any progress events.
     */
    public static void patchDir(JSONObject argJson, final int cbid) {
        final String oldDirPath = argJson.optString("oldDirPath");
        final String resPkgDirPath = argJson.optString("resPkgDirPath");
        final String patchFilePath = argJson.optString("patchFilePath");
        final String newDirPath = argJson.optString("newDirPath");
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = _patchDir(oldDirPath, resPkgDirPath, patchFilePath, newDirPath, cbid);
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", ret); 
                } catch (JSONException ex) {
                }
                // Sent on every path, including a class-load failure, which arrives as ret 1.
                LuaCall.onAsyncCallResponse(cbid, json, null);
            }
        }).start();
    }

    /**
     * Single-file counterpart of _patchDir, with the same lazy class lookup and one-time init. Any
     * nonzero return, including ERR_CODE_LOAD_CLASS_ERROR, is treated as failure by patchFiles.
     */
    private static int patch(String oldFilePath, String patchFilePath, String newFilePath) {
        try {
            if (HPatchClasz == null ) {
                HPatchClasz = Class.forName("com.torbenix.hpatchz.HPatch");
            }
            if (!hasInited) {
                Method initAssetManager = HPatchClasz.getMethod("initAssetManager", new Class[]{AssetManager.class});
                initAssetManager.invoke(null, new Object[]{EjoySDK.getInstance().getAppCtx().getAssets()});
                hasInited = true;
            }
            Method patchMethod = HPatchClasz.getMethod("patch", new Class[]{String.class, String.class, String.class});
            return (Integer)patchMethod.invoke(null, new Object[] {oldFilePath, patchFilePath, newFilePath});
        } catch (Throwable t) {
            LogUtil.e("call com.torbenix.hpatchz.HPatch class fail, Hpatchz vendor");
            return ERR_CODE_LOAD_CLASS_ERROR;
        }
    }

    /*
    ** 增量升级文件列表
    */
    public static void patchFiles(JSONObject json, final int cbid) {
        try {
            completeCountCache.put(cbid, new AtomicInteger(0));
            // If "options" is absent, the call answers ret -1 below.
            JSONObject options = json.optJSONObject("options");
            final JSONArray oldFilePaths = json.optJSONArray("oldFilePaths");
            final JSONArray newFilePaths = json.optJSONArray("newFilePaths");
            final JSONArray patchFilePaths = json.optJSONArray("patchFilePaths");
            final JSONArray newFileMd5Array = json.optJSONArray("newFileMd5Array");
            // newFileMd5Array is optional; the other three arrays and options are required and
            // must be equally long.
            if (options == null || oldFilePaths == null || newFilePaths == null || patchFilePaths == null
                    || oldFilePaths.length() != newFilePaths.length() || newFilePaths.length() != patchFilePaths.length()) {
                JSONObject out_json = new JSONObject();
                try {
                    out_json.put("ret", ERR_CODE_INVALID_PARAMS);
                    LuaCall.onAsyncCallResponse(cbid, out_json, null);
                } catch (final JSONException ex) {

                }
                return;
            }
            // When MD5s are supplied, there must be one per file.
            if (newFileMd5Array != null && oldFilePaths.length() != newFileMd5Array.length()) {
                JSONObject out_json = new JSONObject();
                try {
                    out_json.put("ret", ERR_CODE_INVALID_PARAMS);
                    LuaCall.onAsyncCallResponse(cbid, out_json, null);
                } catch (final JSONException ex) {
                }
                return;
            }
            final String resPkgDirPath = options.optString("resPkgDirPath");
            final String oldDirPath = options.optString("oldDirPath");
            final String patchDirPath = options.optString("patchDirPath");
            final String newDirPath = options.optString("newDirPath");
            // With zero files no task is posted, so the final response is sent here.
            final int totalCount = oldFilePaths.length();
            if (totalCount == 0) {
                JSONObject out_json = new JSONObject();
                try {
                    out_json.put("ret", 0);
                } catch (final JSONException ex) {
                }
                LuaCall.onAsyncCallResponse(cbid, out_json, null);
                return;
            }
            final ConcurrentLinkedQueue<String> patchSuccFiles = new ConcurrentLinkedQueue<String>();
            final ConcurrentLinkedQueue<String> patchFailFiles = new ConcurrentLinkedQueue<String>();
            for (int i = 0; i < totalCount; ++i) {
                // Old file resolution: oldDirPath/rel if that exists, otherwise resPkgDirPath/rel,
                // or the bare rel when resPkgDirPath is empty. E.g. oldDirPath "/d" and rel "a/b"
                // give "/d/a/b"; if that is absent and resPkgDirPath is "", "a/b" is used.
                String oldFilePath = oldDirPath + File.separator + oldFilePaths.getString(i);
                File oldFile = new File(oldFilePath);
                if (!oldFile.exists()) {
                    if (TextUtils.isEmpty(resPkgDirPath)) {
                        oldFilePath = oldFilePaths.getString(i);
                    } else {
                        oldFilePath = resPkgDirPath + File.separator + oldFilePaths.getString(i);
                    }
                }
                final String newFileAbsPath = newDirPath + File.separator + newFilePaths.getString(i);
                // Responses report files by this relative path, not by the absolute one.
                final String newFileRelativePath = newFilePaths.getString(i);
                final String expectMd5 = newFileMd5Array != null ? newFileMd5Array.getString(i) : null;
                final String patchFileAbsPath = patchDirPath + File.separator + patchFilePaths.getString(i);
                final String patchOldFileAbsPath = oldFilePath;
                // Tasks run on the pool independently, so files can finish in any order; the
                // shared queues and atomic counter carry the results across threads.
                TaskPool.postNetworkTaskHigh(new Runnable() {
                    @Override
                    public void run() {
                        // Creates directories for nested outputs before HPatch writes the new
                        // file.
                        ensureParentDir(newFileAbsPath);
                        int patchResult = patch(patchOldFileAbsPath, patchFileAbsPath, newFileAbsPath);
                        if (patchResult != 0) {
                            patchFailFiles.add(newFileRelativePath);
                            LogUtil.e("patch file error, oldFilePath: " + patchOldFileAbsPath + 
                                ", patchFileAbsPath: " + patchFileAbsPath + ", newFileAbsPath: " + newFileAbsPath + ", errorCode is " + patchResult);
                        } else if (expectMd5 == null) {
                            patchSuccFiles.add(newFileRelativePath);
                        } else {
                            // A patch that returned 0 still counts as failed when the output's MD5
                            // differs from the expected value.
                            String actualMd5 = FileUtil.md5(new File(newFileAbsPath));
                            if (expectMd5.equals(actualMd5)) {
                                LogUtil.i("patch succ, newFileAbsPath is " + newFileAbsPath + ", md5 is " + actualMd5);
                                patchSuccFiles.add(newFileRelativePath);
                            } else {
                                LogUtil.i("patch fail, newFileAbsPath is " + newFileAbsPath + ", md5 is " + actualMd5 + ", expectMd5 is " + expectMd5);
                                patchFailFiles.add(newFileRelativePath);
                            }
                        }
                        // Each task adds to a queue before incrementing, so the task that sees
                        // completeCount == totalCount sees every result. Exactly one task reaches
                        // that value. With totalCount 3, tasks get 1, 2 and 3, and only the third
                        // replies.
                        int completeCount = completeCountCache.get(cbid).incrementAndGet();
                        JSONObject progressOutJson = new JSONObject();
                        try {
                            progressOutJson.put("completeCount", completeCount);
                            progressOutJson.put("totalCount", totalCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EjoySDK.getInstance().onLossableLuaCallback(PATCH_EVENT, cbid, progressOutJson, null);
                        if (completeCount == totalCount) {
                            JSONObject out_json = new JSONObject();
                            try {
                                // ret 0 carries no lists; ret 1 carries both the succeeded and the
                                // failed relative paths.
                                if (patchFailFiles.size() == 0) {
                                    out_json.put("ret", 0);
                                } else {
                                    out_json.put("ret", 1);
                                    out_json.put("patch_succ_files", new JSONArray(patchSuccFiles.toArray()));
                                    out_json.put("patch_fail_files", new JSONArray(patchFailFiles.toArray()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LuaCall.onAsyncCallResponse(cbid, out_json, null);
                        }
                    }
                });
            }
        } catch (final Throwable t) {
            // Only printed; no response is sent from this handler.
            t.printStackTrace();
        }
    }

    /**
     * Creates any missing parent directories; a path with no parent, or whose parent already is a
     * directory, is left alone.
     */
    private static void ensureParentDir(String path) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.isDirectory()) {
            parentFile.mkdirs();
        }
    }

    /**
     * Listener handed to HPatch.patchDir as an Object; _patchDir's implementation turns each
     * onProgress into a PATCH_EVENT callback.
     */
    public interface EjoyHPatchZListener {
        void onProgress(int completeCount, int totalCount);
    }
}
