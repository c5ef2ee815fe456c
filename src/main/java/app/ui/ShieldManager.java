/*
 * Sensitive-word filtering for chat text. Word lists arrive as JSON and are split into shared
 * CopyOnWriteArrayLists, per language or common, with a separate list for partial shielding. Text
 * is masked by passing it through an ordered chain of PathResolver filters, each taking the
 * previous filter's output, until one returns a nonzero code. Changed results are stored in the
 * inherited cache keyed by the input text. checkSensitive can instead hand the check to a
 * background task when the SDK's sensitiveFilter flag is on.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.SensitivecallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class ShieldManager extends ShieldManagerBase {

    public ArrayList primaryFilters;
    public ArrayList secondaryFilters;
    public static ShieldManager instance;
    /**
     * The filters can leave this marker in text; after the chain, every occurrence becomes the
     * inherited mask.
     */
    public final String placeholder = "!!!~~~@@@@###";

    public ShieldManager() {
        this.initFilters();
    }

    /**
     * The empty check and MapLookupResolver instances are shared by both chains. Each chain runs the
     * empty check first.
     */
    public final void initFilters() {
        MapLookupResolver checker = new MapLookupResolver(this);
        EmptyCheckParser checker2 = new EmptyCheckParser();
        this.primaryFilters = new ArrayList();
        this.primaryFilters.add(checker2);
        this.primaryFilters.add(checker);
        this.primaryFilters.add(new ShieldCheckListener(this));
        this.primaryFilters.add(new ShieldCheckListener2(this));
        this.secondaryFilters = new ArrayList();
        this.secondaryFilters.add(checker2);
        this.secondaryFilters.add(checker);
        this.secondaryFilters.add(new SensitiveWordFilter(this));
        this.secondaryFilters.add(new SensitiveWordFilter2(this));
    }

    @Override
    public final void parseWords(JSONObject obj, CopyOnWriteArrayList sensitiveWords, String partial) {
        try {
            // Words come from the key named by partial, or from "en" only when that key is absent;
            // "default" words are added in either case. For {"fr":"a,b","default":"c"} with
            // partial "fr", the list gains a, b, c.
            if (obj.has(partial)) {
                String sensitiveStr = obj.getString(partial);
                NeoLog.i("toList", "ShieldManger lan toList:", sensitiveStr);
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(sensitiveStr.split(",")));
                sensitiveWords.addAll(list);
            } else if (obj.has("en")) {
                String enSensitiveStr = obj.getString("en");
                NeoLog.i("toList", "ShieldManger lan toList:", enSensitiveStr);
                ArrayList<String> enList = new ArrayList();
                enList.addAll(Arrays.asList(enSensitiveStr.split(",")));
                sensitiveWords.addAll(enList);
            }
            if (obj.has("default")) {
                String defaultStr = obj.getString("default");
                NeoLog.i("toList", "ShieldManger lan toList:", defaultStr);
                ArrayList<String> defaultList = new ArrayList();
                defaultList.addAll(Arrays.asList(defaultStr.split(",")));
                sensitiveWords.addAll(defaultList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void loadCommonWords(CopyOnWriteArrayList sensitiveWords, CopyOnWriteArrayList partial, String response) {
        try {
            NeoLog.i("arrayList", "ShieldManger common arrayList:", response);
            JSONObject jsonData = new JSONObject(response);
            Iterator<String> keys = jsonData.keys();
            while (keys.hasNext()) {
                String lang = keys.next();
                // The "partial_shielding" value is split on a literal pipe into the partial list;
                // every other key's value is split on commas into the main list.
                if ("partial_shielding".equals(lang)) {
                    partial.addAll(Arrays.asList(jsonData.getString(lang).split("\\|")));
                } else {
                    sensitiveWords.addAll(Arrays.asList(jsonData.getString(lang).split(",")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String normalize(String message, boolean forwardTranslationEnabled) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // With forward translation on, ASCII punctuation is removed and the text is lowercased and
        // padded with one space on each side, so "Bad!" becomes " bad ".
        if (!forwardTranslationEnabled) {
            return message;
        }
        message = message.replaceAll("\\p{Punct}", "");
        return " " + message.toLowerCase() + " ";
    }

    public final String shield(String str) {
        String modifiedStr = str;
        int i = 0;
        // A filter returning code 0 passes its output to the next one; any other code ends the
        // chain with that filter's output. With four filters, a nonzero code from the second means
        // the third and fourth never run.
        while (i < this.secondaryFilters.size()) {
            CodeDataPair result = ((PathResolver) this.secondaryFilters.get(i)).resolve(modifiedStr);
            modifiedStr = (String) result.data;
            if (result.code == 0) {
                i++;
            } else {
                break;
            }
        }
        modifiedStr = modifiedStr.replace(this.placeholder, mask);
        // Only inputs that the chain changed are cached.
        if (!str.equals(modifiedStr)) {
            this.cache.put(str, modifiedStr);
        }
        return modifiedStr;
    }

    public final void checkSensitive(Activity activity, String content, SensitivecallBack successHandler) {
        // When the SDK's sensitiveFilter flag is set, the check runs in a background task that
        // reports to successHandler, and the local chain is skipped.
        if (SdkInitializer.getInstance().sensitiveFilter) {
            NeoLog.i("checksensitiveHttp");
            ThreadUtil.runInSubThread(new SensitiveTextCheckTask(activity, content, successHandler));
            return;
        }
        NeoLog.i("checksensitive old");
        String modifiedStr = content;
        int i = 0;
        while (i < this.secondaryFilters.size()) {
            CodeDataPair result = ((PathResolver) this.secondaryFilters.get(i)).resolve(modifiedStr);
            modifiedStr = (String) result.data;
            if (result.code != 0) {
                break;
            }
            i++;
        }
        modifiedStr = modifiedStr.replace(this.placeholder, mask);
        if (!content.equals(modifiedStr)) {
            this.cache.put(content, modifiedStr);
        }
        // On the local path the result reaches successHandler on the calling thread.
        successHandler.onSuccess(modifiedStr);
    }

    public static boolean containsShieldWord(String str, CopyOnWriteArrayList keywords, boolean forwardTranslationEnabled) {
        for (int i = 0; i < keywords.size(); i++) {
            // The lowercased keyword is used only for the empty check; the match uses the
            // normalized keyword. With forward translation on, keyword "bad" becomes " bad ", so
            // "a bad day" matches but "a badge" does not.
            String curKeyword = ((String) keywords.get(i)).toLowerCase(Locale.ROOT);
            if (!TextUtils.isEmpty(curKeyword) && str.toLowerCase().contains(normalize(((String) keywords.get(i)).toLowerCase(), forwardTranslationEnabled))) {
                return true;
            }
        }
        return false;
    }
}
