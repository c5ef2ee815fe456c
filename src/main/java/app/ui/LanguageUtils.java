/*
 * Chooses the SDK's display language and loads its string table. setLanguage stores the requested
 * code when the configured language list allows it and reads it back through getLanguage. It then
 * builds a merged table from the packaged file, a local overlay and English fallbacks, and
 * installs it in NeoLanguageData. getLanguage resolves the stored preference and falls back to
 * getDefaultLanguage, which reads the device locale. When isZD is set, both of those always return
 * ar.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class LanguageUtils {
    public static void setLanguage(Activity activity, String language) {
        if (TextUtils.isEmpty(NeoData.getInstance().getLanguageType())) {
            // With no language list configured, the fallback is stored: ar when isZD is set, en
            // otherwise.
            PrefsUtil.saveStringPreference(activity, "set_language", "language", !NeoData.getInstance().isZD() ? "en" : "ar");
        } else {
            // contains is a substring test on the list string, so any code that appears in it is
            // accepted.
            if (NeoData.getInstance().getLanguageType().contains(language)) {
                PrefsUtil.saveStringPreference(activity, "set_language", "language", language);
            } else {
                PrefsUtil.saveStringPreference(activity, "set_language", "language", !NeoData.getInstance().isZD() ? "en" : "ar");
            }
        }

        // Reading the value back through getLanguage applies its rules, such as isZD forcing ar
        // and in becoming id.
        String language1 = getLanguage(activity);
        NeoLog.i("switchLanguage", "___________________________language:" + language1, "");
        String fileName = null;
        if (!TextUtils.isEmpty(NeoData.getInstance().getLanguageType())) {
            if (NeoData.getInstance().getLanguageType().contains(language1)) {
                fileName = "neo_" + language1;
            } else {
                fileName = "neo_en";
            }
        }

        String json = NeoUtils.getAssetString2(activity, "fenlevo/language/" + fileName);
        String jsonLocal = NeoUtils.getAssetStringLocal(activity, "fenlevo/language/" + fileName);
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, Object> map = NeoUtils.getJsonToMap(obj);
            try {
                JSONObject objLocal = new JSONObject(jsonLocal);
                Map<String, Object> mapLocal = NeoUtils.getJsonToMap(objLocal);

                for (Map.Entry<String, Object> entry : mapLocal.entrySet()) {
                    String key = entry.getKey();
                    // A value that is not a String throws here; the catch then drops the rest of
                    // the overlay and the English fill, but the partly merged base table is still
                    // installed.
                    String value = (String) entry.getValue();
                    // Empty values and the literal text null leave the base entry in place; any
                    // other overlay value replaces it.
                    if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                        map.put(key, value);
                    }
                }
                String json1 = NeoUtils.getAssetString2(activity, "fenlevo/language/neo_en");
                JSONObject obj1 = new JSONObject(json1);
                Map<String, Object> map1 = NeoUtils.getJsonToMap(obj1);
                for (Map.Entry<String, Object> entry : map1.entrySet()) {
                    String key = entry.getKey();
                    String value = (String) entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        // English only fills keys that neither table has, so it never overrides
                        // the chosen language.
                        if (!map.containsKey(key)) {
                            map.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                NeoLog.e("switchLanguage", "switchLanguage getAssetStringLocal Exception:", e);
            }

            NeoLanguageData.getInstance().setMap(map);
            // The ShieldManager singleton is created on first use and initialised again on each
            // switch once the SDK reports it is initialised.
            if (SdkInitializer.getInstance().initialized) {
                if (ShieldManager.instance == null) {
                    ShieldManager.instance = new ShieldManager();
                }
                ShieldManager.instance.init(activity, false);
            }
        } catch (Exception e) {
            // If the base table fails to parse, no map is installed, but the English map step
            // below still runs.
            NeoLog.e("switchLanguage", "switchLanguage Exception:", e);
        }
        // The separate English map is dropped while English is active; otherwise it is loaded once
        // and kept across later switches.
        if ("neo_en".equals(fileName)) {
            NeoLanguageData.getInstance().setEnMap(null);
        } else {
            if (NeoLanguageData.getInstance().getEnMap() == null) {
                try {
                    String json1 = NeoUtils.getAssetString(activity, "fenlevo/language/neo_en");
                    JSONObject obj1 = new JSONObject(json1);
                    Map<String, Object> map1 = NeoUtils.getJsonToMap(obj1);
                    NeoLanguageData.getInstance().setEnMap(map1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Get the current language information
     */
    public static String getLanguage(Context context) {
        if (NeoData.getInstance().isZD()) {
            return "ar";
        }
        String fromSp = null;
        try {
            fromSp = PrefsUtil.readStringPreference(context, "set_language", "language");
        } catch (Exception e) {
            NeoLog.e("getLanguage", "getLanguage fromSp Exception:", e);
        }
        // An empty or unreadable preference falls back to the device locale.
        if (TextUtils.isEmpty(fromSp)) {
            fromSp = getDefaultLanguage();
        }
        if (fromSp.equals("in")) {
            fromSp = "id";
        }
        if (!TextUtils.isEmpty(NeoData.getInstance().getLanguageType())) {
            if (NeoData.getInstance().getLanguageType().contains(fromSp)) {
                return fromSp;
            } else {
                if (NeoData.getInstance().isZD()) {
                    return "ar";
                } else {
                    return "en";
                }
            }
        } else {
            // The toast casts context to Activity, so callers must pass an Activity when no
            // language list is configured; the fallback is still returned.
            ToastHelper.toast((Activity) context, "1901010");
            if (NeoData.getInstance().isZD()) {
                return "ar";
            } else {
                return "en";
            }
        }
    }

    public static String getDefaultLanguage() {
        if (NeoData.getInstance().isZD()) {
            return "ar";
        }
        // Uses the first locale of the default list: a CN country yields cn whatever the language,
        // and otherwise the language code is returned, such as fr for a French locale.
        Locale locale = LocaleList.getDefault().get(0);
        String country = locale.getCountry();
        String language = locale.getLanguage();
        if (country.equals("CN")) {
            return "cn";
        }
        return language;
    }
}
