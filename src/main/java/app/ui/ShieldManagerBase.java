/*
 * Base loader for sensitive-word filtering: init fills a full-match list and a partial-match list
 * from a language file and a common file. Each file is read from the SD card copy when present,
 * and from bundled assets otherwise. Subclasses decide how JSON and text become words through
 * parseWords and loadCommonWords. After loading, init may start a ShieldRequestTask with both
 * files' MD5s, then removes duplicates and sorts both lists by LengthComparator; each load step
 * has its own catch, so one bad file leaves the other's words in place.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.LruCache;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public abstract class ShieldManagerBase {
    /**
     * Replaced rather than cleared at the start of init and again after deduplication, so a reader
     * holding an old reference keeps the old list.
     */
    public CopyOnWriteArrayList<String> sensitiveWords = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<String> partialWords = new CopyOnWriteArrayList<>();
    /**
     * Holds at most 30 entries, since LruCache counts one per entry unless sizeOf is overridden;
     * init recreates it empty.
     */
    public LruCache<String, String> cache = new LruCache<>(30);
    public String mask = "***";

    /**
     * requestShield true needs context to be an Activity; otherwise the cast throws, the outer
     * catch logs it, the request is skipped, and deduplication and sorting still run.
     */
    public final void init(final Context context, final boolean requestShield) {
        sensitiveWords = new CopyOnWriteArrayList<>();
        partialWords = new CopyOnWriteArrayList<>();
        cache = new LruCache<>(30);
        String localMd5 = "";
        String commonMd5 = "";
        NeoLog.i("ShieldManger:init", "______________________ShieldManger init:", "");
        try {
            String str = LanguageUtils.getLanguage(context);
            NeoLog.i("ShieldManger:init", "______________________ShieldManger language:", str);
            String path = NeoManager.SD_CARD_PATH + "slan/";
            File lanFile = new File(path, "languageSensitive.txt");
            try {
                JSONObject lanOjb;
                if (lanFile.exists()) {
                    NeoLog.i("ShieldManger:init", "lanFile.exists", "");
                    String lanTal = NeoUtils.getFileString(lanFile);
                    lanOjb = new JSONObject(lanTal);
                } else {
                    NeoLog.i("ShieldManger:init", "!lanFile.exists", "");
                    String lanTal = NeoUtils.getAssetString(context, "fenlevo/slan/languageSensitive.txt");
                    lanOjb = new JSONObject(lanTal);
                }
                parseWords(lanOjb, sensitiveWords, str);
                // partial_shielding holds a JSON string rather than an object, so it is parsed a
                // second time before its words go to partialWords.
                if (lanOjb.has("partial_shielding")) {
                    JSONObject fuzzyJson = new JSONObject(lanOjb.getString("partial_shielding"));
                    parseWords(fuzzyJson, partialWords, str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // str now holds the directory path; the language code is no longer needed from here
            // on.
            str = NeoManager.SD_CARD_PATH + "slan/";
            File mFile = new File(str, "commonSensitive.txt");
            try {
                if (!mFile.exists()) {
                    NeoLog.i("ShieldManger:init", "mFile.exists()", "");
                    String fileTal = NeoUtils.getAssetString(context, "fenlevo/slan/commonSensitive.txt");
                    loadCommonWords(sensitiveWords, partialWords, fileTal);
                } else {
                    NeoLog.i("ShieldManger:init", "common exsi", "commonSensitive.txt");
                    String fileTal = NeoUtils.getFileString(mFile);
                    loadCommonWords(sensitiveWords, partialWords, fileTal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The MD5s are taken of the SD card files even when the words came from the bundled
            // assets.
            localMd5 = NeoUtils.getFileMD5(lanFile);
            commonMd5 = NeoUtils.getFileMD5(mFile);

            if (requestShield) {
                final Activity activity = (Activity) context;
                NeoLog.i("shieldHttp", "shieldHttp in!", "");
                final String finalLocalMd = localMd5;
                final String finalCommonMd = commonMd5;
                final ShieldManagerBase self = this;
                // The task receives this instance and both MD5 values and is handed to
                // ThreadUtil.runInSubThread.
                ThreadUtil.runInSubThread(new ShieldRequestTask(self, activity, finalLocalMd, finalCommonMd));
            }
            NeoLog.i("ShieldManger:init", "ShieldMangerMd5 localMd5:" + localMd5 + "\n commonMd5:" + commonMd5, "");
        } catch (Exception e) {
            NeoLog.e("ShieldManger:init", "ShieldManger init ERROR:", e);
        }
        //去重
        sensitiveWords = new CopyOnWriteArrayList<>(new HashSet<>(sensitiveWords));
        // Passing the words through a HashSet drops duplicates but also loses their load order,
        // which the sort below then sets.
        partialWords = new CopyOnWriteArrayList<>(new HashSet<>(partialWords));
        LengthComparator comparator = new LengthComparator();
        try {
            synchronized (this) {//加锁排序
                Collections.sort(sensitiveWords, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            synchronized (this) {//加锁排序
                Collections.sort(partialWords, comparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NeoLog.i("removeDuplicationByContains", "over lanList size:", String.valueOf(sensitiveWords.size()));
        NeoLog.i("ShieldManger:init", "______________________ShieldManger init end:", String.valueOf(sensitiveWords.size()));
    }

    /**
     * Adds the words for the given language from json to target.
     */
    public abstract void parseWords(JSONObject json, CopyOnWriteArrayList<String> target, String language);

    /**
     * Parses the common file content into entries for words and fuzzyWords.
     */
    public abstract void loadCommonWords(CopyOnWriteArrayList<String> words, CopyOnWriteArrayList<String> fuzzyWords, String content);
}
