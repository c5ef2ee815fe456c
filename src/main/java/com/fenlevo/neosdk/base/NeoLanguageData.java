/*
 * Holds language-pack strings in a lazily created singleton and turns a key into display text.
 * getString first tries the key with the current game id appended, so a sub-game entry overrides
 * the shared one. It falls back to the English map when the localized value is empty or the
 * literal "null". Both maps are replaced wholesale through setMap and setEnMap before lookups find
 * anything.
 */
package com.fenlevo.neosdk.base;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回语言包数据
 */
public class NeoLanguageData {


    private Map<String, String> lanMap = new HashMap<>();
    private Map<String, String> enMap = new HashMap<>();


    private static NeoLanguageData mData = null;

    private NeoLanguageData() {
    }

    ;

    public static final NeoLanguageData getInstance() {
        if (mData == null) {
            mData = new NeoLanguageData();
        }
        return mData;
    }


    private Map getMap() {
        return lanMap;
    }

    public boolean containsKey(String key) {
        return getMap().containsKey(key);
    }



    public Map<String, String> getEnMap() {
        return enMap;
    }

    /**
     * Clears only the localized map; the English fallback map is kept.
     */
    public void removeAll() {
        lanMap.clear();
    }

    public void setEnMap(Map enMap) {
        this.enMap = enMap;
    }

    public void setMap(Map lanMap) {
        this.lanMap = lanMap;
    }

    public String getString(String key) {
        // Example: key "title" with game id 7 checks "title7"; once that key exists, plain "title"
        // is never consulted, even if both "title7" values are empty.
        if (containsKey(key + NeoData.getInstance().getGameId())) { //优先找子游戏
            String data = "";
            try {
                data = (String) NeoLanguageData.getInstance().getMap().get(key + NeoData.getInstance().getGameId());
                if (TextUtils.isEmpty(data) || "null".equals(data)) { //如果返回为空则用英文替换
                    data = NeoLanguageData.getInstance().getEnMap().get(key + NeoData.getInstance().getGameId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        } else {
            String data = "";
            try {
                data = (String) NeoLanguageData.getInstance().getMap().get(key);
                if (TextUtils.isEmpty(data) || "null".equals(data)) { //如果返回为空则用英文替换
                    data = NeoLanguageData.getInstance().getEnMap().get(key);
                }
            } catch (Exception e) {
                // A non-String value makes the cast throw, leaving data as "".
                NeoLog.i("NeoLanguageData getString error:" + key);
            }
            return data;
        }
    }
}
