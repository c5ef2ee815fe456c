/*
 * Keeps the signed-in user's profile and a short history of saved logins in two SharedPreferences
 * files. A single lazily created instance caches the profile in memory, loads it from the
 * "user_info" file on first read, and on every change rewrites that file as one JSON string keyed
 * by the account. The "account_info" file maps a millisecond timestamp key to a JSON object
 * holding account and password: checkAccountInfo adds entries and trims the file to five,
 * getAccountInfo reads them back, and the delete methods remove them. getAccount reads the cached
 * profile through the context held by NeoManager.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.ui.PrefsUtil;

import org.json.JSONObject;

public class SaveUserInfo {
    /**
     * In-memory profile cache; an empty map means not loaded yet, so getUserInfo reads the file
     * again only while the map stays empty.
     */
    private Map<String, Object> userInfo = new HashMap<>();
    private static SaveUserInfo mInstance;
    /**
     * Account name to password, filled only by getAccountInfo(Activity, ArrayList) and never
     * cleared there, so it stays null until that method first runs.
     */
    private Map<String, Object> accountMap;

    private SaveUserInfo() {

    }

    /**
     * Creates the instance on the first call; every later call returns the same object, so all
     * callers share its caches.
     */
    public static SaveUserInfo getInstance() {
        if (mInstance == null) {
            mInstance = new SaveUserInfo();
        }
        return mInstance;
    }

    public Map<String, Object> getUserInfo(Activity activity) {
        return getUserInfo(activity, true);
    }

    /**
     * Returns the live cache map itself, so a caller's edits change the cache without being saved.
     * A null activity skips loading and returns whatever is cached, which may be empty.
     */
    public Map<String, Object> getUserInfo(Activity activity, boolean isLog) {
        if (activity == null) {
            return userInfo;
        }
        try {
            if (userInfo.isEmpty()) {
                try {
                    Map<String, ?> allContent;
                    // Takes a snapshot of the whole file while holding the PrefsUtil class lock,
                    // which serialises it with any other code that locks on that class.
                    synchronized (PrefsUtil.class) {
                        SharedPreferences preferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        allContent = preferences.getAll();
                    }
                    if (isLog) {
                        NeoLog.d("getUserInfo", "allContent.size：", String.valueOf(allContent.size()));
                    }
                    // only the first stored entry is read
                    for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                        // Each stored value is a JSON object, and every field is copied in with
                        // getString, so numbers and booleans come back as strings.
                        JSONObject userJson = new JSONObject(entry.getValue().toString());
                        Iterator<String> keys = userJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = userJson.getString(key);
                            userInfo.put(key, value);
                        }
                        if (isLog) {
                            NeoLog.d("getUserInfo", "allContent.size userInfo：", userInfo.keySet().toString());
                        }
                        return userInfo;

                    }
                } catch (Exception e) {
                    // A malformed stored value ends the load with only the fields read so far
                    // cached, and because the cache is then non-empty, later calls do not retry.
                    if (isLog) {
                        NeoLog.e("getUserInfo", "checkAccountInfo Exception:", e);
                    }
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Adopts the caller's map as the cache itself rather than copying it, then rewrites the file
     * from it.
     */
    public void setUserInfo(Activity activity, Map userInfo) {
        this.userInfo = userInfo;
        SaveInfo(activity, userInfo);
    }

    /**
     * Changes one entry, then rewrites the whole stored profile rather than just that key.
     */
    public void setUserInfoValue(Activity activity, String key, Object value) {
        userInfo.put(key, value);
        SaveInfo(activity, userInfo);
    }

    /**
     * Clears the file first so that only one profile is ever stored, then saves it under the
     * account value turned to text; a map without "account" is stored under the key "null".
     */
    private void SaveInfo(Activity activity, Map accountInfoMap) {
        try {
            PrefsUtil.clearAllPreferences(activity, "user_info");
            PrefsUtil.saveStringPreference(activity, "user_info", accountInfoMap.get("account") + "", getMsg(accountInfoMap));
            NeoLog.i("SaveInfo", "SaveInfo end:" + accountInfoMap.get("account"), "");

        } catch (Exception e) {
            NeoLog.e("SaveInfo", "SaveInfo Exception:", e);
            e.printStackTrace();
        }
    }

    /**
     * Every key and value is converted with + "", so a null value is stored as the text "null" and
     * comes back as that text on the next load.
     */
    private String getMsg(Map accountInfoMap) {
        JSONObject userJson = new JSONObject();

        try {
            Set<Object> keys = accountInfoMap.keySet();
            for (Object key : keys) {
                userJson.put(key + "", accountInfoMap.get(key) + "");
            }
            NeoLog.i("getMsg", "map to Json end:", String.valueOf(userJson.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userJson.toString();
    }

    /**
     * Removes the key from memory only; the file keeps it until the next save, and if the cache
     * becomes empty, the next load brings it back.
     */
    public void remove(String key) {
        userInfo.remove(key);
    }

    /**
     * Empties both the file and the cache, so the next getUserInfo finds nothing to load.
     */
    public void removeAllUser(Activity activity) {
        PrefsUtil.clearAllPreferences(activity, "user_info");
        userInfo.clear();
    }

    /**
     * Records a login of account key with password value under the timestamp nowTime, replacing
     * any earlier entry for the same account.
     */
    public void setAccountInfo(Activity activity, String key, String value, Long nowTime) {
        checkAccountInfo(activity, key, value, nowTime);
    }

    /**
     * Keys of "account_info" must parse as longs: a non-numeric key throws, the catch swallows the
     * exception, and the new entry is not saved.
     */
    private void checkAccountInfo(Activity activity, String key, String value, Long nowTime) {
        try {
            Map<String, ?> allContent;
            synchronized (PrefsUtil.class) {
                SharedPreferences preferences = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = preferences.getAll();
            }
            NeoLog.d("checkAccountInfo", "allContent.size：", String.valueOf(allContent.size()));
            // Starts at the current time so that any stored timestamp is smaller; after the loop
            // it holds the oldest key in the snapshot, even if that entry was just removed as a
            // duplicate.
            long smallTime = System.currentTimeMillis();
            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                long logTime = Long.valueOf(entry.getKey());
                if (logTime < smallTime) {
                    smallTime = logTime;
                }
                JSONObject userJson = new JSONObject(entry.getValue().toString());
                String userName = userJson.getString("account");
                if (userName.equals(key)) {
                    NeoLog.d("checkAccountInfo", "userName:", userName);
                    PrefsUtil.removePreference(activity, "account_info", logTime + "");
                }
                NeoLog.d("checkAccountInfo", "logTime：" + logTime + " , smallTime:" + smallTime, "");
            }
            // Saved after the duplicates are removed, so re-adding an existing account moves it to
            // the new timestamp instead of leaving two entries for it.
            PrefsUtil.saveStringPreference(activity, "account_info", nowTime + "", getMsg(key, value));
            // Re-reads the file so the count includes the new entry and excludes removed ones.
            // Example: entries at 100 to 500 plus a new account at 600 give six, so key 100 is
            // dropped; re-adding the account stored at 300 leaves five, and nothing is dropped.
            allContent = PrefsUtil.getAllPreferences(activity, "account_info");
            // keep at most five stored accounts, dropping the oldest
            if (allContent.size() > 5) {
                NeoLog.d("checkAccountInfo", "allContent.size()6:", String.valueOf(smallTime));
                PrefsUtil.removePreference(activity, "account_info", smallTime + "");
            }
        } catch (Exception e) {
            NeoLog.e("checkAccountInfo", "checkAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole file with a single raw key/value pair. The other account methods parse
     * keys with Long.valueOf and read values as JSON with account and password, so they handle
     * what this writes only if key is numeric and value has that form.
     */
    public void setAccountInfo(Activity activity, String key, String value) {
        try {
            PrefsUtil.clearAllPreferences(activity, "account_info");
            PrefsUtil.saveStringPreference(activity, "account_info", key, value);
            NeoLog.i("setAccountInfo", "setAccountInfo end:", key);

        } catch (Exception e) {
            NeoLog.w("setAccountInfo", "setAccountInfo Exception:", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the account/password JSON object stored for each entry in "account_info".
     */
    private String getMsg(String userName, String password) {
        JSONObject userJson = new JSONObject();

        try {
            userJson.put("account", userName);
            userJson.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userJson.toString();
    }

    /**
     * Adds every stored account name to the given list and returns that list; on any error it
     * returns null, and the list may be partly filled.
     */
    public ArrayList<String> getAccountInfo(Activity activity, ArrayList<String> userNameList) {
        try {
            if (accountMap == null) {
                accountMap = new HashMap<String, Object>();
            }

            Map<String, ?> allContent;
            synchronized (PrefsUtil.class) {
                SharedPreferences preferences = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = preferences.getAll();
            }
            NeoLog.d("getAccountInfo", "allContent.size：" + allContent.size(), "");
            long bigTime = 0;
            // A name goes to the front whenever its timestamp beats the largest seen so far, and
            // otherwise to the back, so only index 0 is sure to be the newest. Iterating 300, 100,
            // 200 gives [a300, a100, a200]; iterating 200, 100, 300 gives [a300, a200, a100].
            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                NeoLog.d("getAccountInfo", "logTime：" + entry.getKey(), "");
                long logTime = Long.valueOf(entry.getKey());
                JSONObject userJson = new JSONObject(entry.getValue().toString());
                String userName = userJson.getString("account");
                String password = userJson.getString("password");
                if (logTime > bigTime) {
                    if (userNameList.size() != 0) {
                        userNameList.add(0, userName);
                    } else {
                        userNameList.add(userName);
                    }
                    bigTime = logTime;
                } else {
                    userNameList.add(userName);
                    NeoLog.d("getAccountInfo", userNameList.toString(), "");
                }
                // A later entry for the same name overwrites its password, and names added by
                // earlier calls stay in the map.
                accountMap.put(userName, password);
                NeoLog.d("getAccountInfo", "logTime：" + logTime + " , bigTime:" + bigTime, "");
            }
            NeoLog.d("getAccountInfo", "bigTime:" + bigTime, "");
            PrefsUtil.readStringPreference(activity, "account_info", bigTime + "");
            NeoLog.d("getAccountInfo", "getAccountInfo msg:", "");
            return userNameList;
        } catch (Exception e) {
            NeoLog.e("getAccountInfo", "getAccountInfo Exception:", e);
            return null;
        }
    }

    /**
     * Calls cb synchronously once per stored entry with its timestamp key and raw JSON value, in
     * the map's iteration order, or once with two empty strings when nothing is stored. Errors are
     * only logged, so cb may already have run for some entries.
     */
    public void getAccountInfo(Activity activity, LVCallback cb) {
        try {

            Map<String, ?> allContent;
            synchronized (PrefsUtil.class) {
                SharedPreferences preferences = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = preferences.getAll();
            }
            NeoLog.d("getAccountInfo", "allContent.size：", String.valueOf(allContent.size()));
            if (allContent.size()==0){
                cb.call("","");
            }else {

                for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                    NeoLog.d("getAccountInfo", "logTime：" + entry.getKey(), "");
                    cb.call(entry.getKey(), entry.getValue());

                }

            }
        } catch (Exception e) {
            NeoLog.e("getAccountInfo", "getAccountInfo Exception:", e);
        }
    }

    /**
     * Removes every saved login but leaves accountMap untouched.
     */
    public void deletAccountInfo(Activity activity) {
        try {
            PrefsUtil.clearAllPreferences(activity, "account_info");
            NeoLog.i("deletAccountInfo", "deletAccountInfo end:", "");
        } catch (Exception e) {
            NeoLog.e("deletAccountInfo", "deletAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }

    /**
     * Removes each stored entry whose account equals key; accountMap is not changed here, so
     * clearing it needs a separate deletMap call.
     */
    public void deletAccountInfo(Activity activity, String key) {
        try {
            //  判断要删除的账号是否登录过
            Map<String, ?> allContent;
            synchronized (PrefsUtil.class) {
                SharedPreferences preferences = activity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
                allContent = preferences.getAll();
            }
            NeoLog.i("deletAccountInfo", "allContent.account：", key);
            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                long logTime = Long.valueOf(entry.getKey());
                NeoLog.i("deletAccountInfo", "deletsPreferences logTime:" + logTime, "");
                JSONObject userJson = new JSONObject(entry.getValue().toString());
                String userName = userJson.getString("account");
                NeoLog.i("deletAccountInfo", "deletsPreferences userName:" + userName, "");
                if (userName.equals(key)) {
                    NeoLog.i("deletAccountInfo", "deletsPreferences account!", "");
                    PrefsUtil.removePreference(activity, "account_info", logTime + "");
                }
            }
        } catch (Exception e) {
            NeoLog.e("deletAccountInfo", "checkAccountInfo Exception:", e);
            e.printStackTrace();
        }
    }

    /**
     * Null until getAccountInfo(Activity, ArrayList) has run; after that it returns the live map,
     * not a copy.
     */
    public Map<String, Object> getAccountMap() {
        if (accountMap != null) {
            return accountMap;
        }
        return null;
    }

    public void deletMap(String key) {
        if (accountMap != null) {
            accountMap.remove(key);
        }
    }

    public String getAccount() {
        return getAccount(true);
    }

    /**
     * Reads the account from the profile cache and loads it through NeoManager's context if
     * needed. Returns "" when there is no context or on error; a non-String account, which
     * setUserInfo can store, fails the cast and also yields "", while a missing account returns
     * null.
     */
    public String getAccount(boolean isLog) {
        try {
            if (NeoManager.getInstance().getContext() != null) {
                Map map = getUserInfo(NeoManager.getInstance().getContext(), isLog);
                return (String) map.get("account");
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";


    }

}
