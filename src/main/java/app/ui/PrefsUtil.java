/*
 * Static helpers over private SharedPreferences files selected by prefName. Reads fall back to
 * defaults instead of throwing: 0 for longs, and "" for strings, including when the context is
 * null. The save methods write with apply, so they return before the write reaches disk.
 * removePreference uses commit, and clearAllPreferences takes the whole map from getAllPreferences
 * and removes each key through removePreference. The save, remove and getAll helpers are
 * synchronized on the class.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Iterator;
import java.util.Map;

public abstract class PrefsUtil {
    public static long readLongPreference(Context context, String prefName, String key) {
        try {
            // A null context or a key holding a non-long value throws here, is caught and gives
            // 0L, so a stored 0 cannot be told apart from a failed read.
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, 0L);
        } catch (Exception e) {
            NeoLog.w("readFromPreferences", "readLongFromPreferences Exception:", e.getLocalizedMessage());
            return 0L;
        }
    }

    public static String readStringPreference(Context context, String prefName, String key) {
        String value = "";
        if (context != null) {
            try {
                // If the key holds a non-string value, getString throws ClassCastException, which
                // is logged, and the method keeps returning "".
                value = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "");
            } catch (Exception e) {
                NeoLog.w("readFromPreferences", "readFromPreferences Exception:", e.getLocalizedMessage());
            }
        }
        return value;
    }

    public static synchronized void saveLongPreference(Context context, String prefName, String key, long value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            NeoLog.w("savePreferences", "savePreferences Exception:", e.getLocalizedMessage());
        }
    }

    public static synchronized void saveStringPreference(Context context, String prefName, String key, String value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the save helpers this has no catch, so a null context throws to the caller. commit
     * writes synchronously.
     */
    public static synchronized void removePreference(Context context, String prefName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clearAllPreferences(Context context, String prefName) {
        try {
            // The loop reads the map returned by getAll and removes keys through separate editors,
            // one commit per key, so n keys cost n synchronous writes.
            Map allContent = getAllPreferences(context, prefName);
            NeoLog.d("deletAll", "allContent.size：", String.valueOf(allContent.size()));
            Iterator<Map.Entry> it = allContent.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = it.next();
                NeoLog.d("deletAll", "entry.getKey()：" + ((String) entry.getKey()) + "entry.getValue()：" + entry.getValue(), "");
                // Each key goes to removePreference, which catches nothing; an exception there
                // jumps to the outer catch and skips the remaining keys.
                removePreference(context, prefName, "" + ((String) entry.getKey()));
            }
        } catch (Exception e) {
            NeoLog.e("deletAll", "checkAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }

    public static synchronized Map getAllPreferences(Context context, String prefName) {
        SharedPreferences sp;

        sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sp.getAll();


    }
}
