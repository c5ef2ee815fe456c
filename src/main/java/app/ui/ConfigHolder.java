/*
 * Fetches game server lists and reports role level-ups, keeping recent list responses in a
 * short-lived cache so that identical requests can be answered locally. getServersList throttles
 * single-server lookups, stops early while init data signals maintenance or a future opening time,
 * builds a cache key from the request, and then either replays a cached response or starts
 * ServerListFetcher on a worker thread. handleServerListSuccess delivers the response, caches it
 * under its key with a timed removal task, and for single-server results applies the update flag
 * and the socket endpoint. Every callback is posted through the shared activity field, which
 * getServersList and levelUp set.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigHolder {
    public Activity activity;

    /**
     * Lazily created shared holder; its cache, key and timestamps are kept across calls through
     * this one object.
     */
    public static ConfigHolder instance;

    /**
     * Static millisecond time of the last accepted request that carried a server_id; 0 means no
     * request has been accepted yet.
     */
    public static long lastRequestTime = 0;
    /**
     * Maps a request key to the raw response text; created on first save in
     * handleServerListSuccess and trimmed by RemoveKeyTask and by stale reuse in getServersList.
     */
    public HashMap serverListCache;
    public String  lastServerListKey;

    public ConfigHolder() {
    }

    public synchronized static ConfigHolder getInstance() {
        if (null == instance) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    /**
     * Uses activity without setting it, so getServersList or levelUp must have run first.
     */
    public void connectServerSucess(ServersCallBack callBack) {
        NeoLog.i("connectServerSucess", "ServersManager connectServerSucess", "");
        activity.runOnUiThread(new ServerConnectedRunnable(callBack));
    }

    public final void onMyServersListSuccess(String responseStr, ServersCallBack callBack) {
        NeoLog.i("myServersListSucess", "ServersManager myServersListSucess", responseStr);
        activity.runOnUiThread(new ServersCallbackRunnable(callBack, responseStr));
        NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 4);
    }


    /**
     * 0 for page "all" or before any request, the numeric page otherwise, and later replaced by
     * the utc_identifier of the first returned entry.
     */
    public int serverType = 0;

    public final void getServersList(Activity act, final String server_id, final String page, final String servers, String key, final String realStatus, final String realHttpType, final ServersCallBack serverCallBack) {
        // Stored first because every later callback is posted through this activity's UI thread.
        activity = act;

        // Throttle serverId list requests to one call per 5 seconds
        if (!TextUtils.isEmpty(server_id)) {
            NeoLog.s("onCheck", " onCheck: call serverId list!", "");
            long timeNow = System.currentTimeMillis();
            // Only strictly more than 5000 ms passes: a first call at 10000 is accepted, one at
            // 15000 is throttled, one at 15001 is accepted and resets the clock.
            if (lastRequestTime == 0) {
                lastRequestTime = timeNow;
            } else if (lastRequestTime != 0 && (timeNow - lastRequestTime) > 5000) {
                lastRequestTime = timeNow;
            } else {
                NeoLog.w("onCheck", " onCheck: call serverId list in 5 seconds!", "");
                final String mGameId = NeoData.getInstance().getGameId();
                // The literal ids short-circuit before parseInt, so only other ids must be
                // numeric; for matching games a throttled call can still get the last cached
                // response.
                if (mGameId.equals("174") || mGameId.equals("199") || Integer.parseInt(mGameId) > 200) {
                    String serverListCache2key = server_id + page + servers + "|server_id" + "|utc_identifier|first_opentime|status" + key + realStatus + realHttpType;
                    if (null != serverListCache && !TextUtils.isEmpty(lastServerListKey) && serverListCache2key.equals(lastServerListKey)) {
                        activity.runOnUiThread(() -> {
                            NeoLog.d("in 5 seconds,but " + mGameId + " always call back");
                            serverCallBack.onServersListSuccess((String) serverListCache.get(lastServerListKey));
                        });
                    }
                }
                // Every throttled call logs the rejection and returns without a network request,
                // whether or not a cached reply was posted.
                Collections.getInstance().saveLog(activity, 4, "2", "", NeoUtils.getErrorMsg(-1, "call serverId list in 5 seconds!"), "getServersList-serverId");
                return;
            }
        }

        String mHttpType = realHttpType;
        String mStatus = realStatus;
        // Test server mode leaves status out of both the cache key and the request.
        if (NeoData.getInstance().isTestServerMode()) mStatus = "";

        // Review mode forces HTTP type "2" and, further down, skips the maintenance and
        // opening-time checks.
        if (NeoManager.getInstance().isReview()) {
            mHttpType = "2";
            NeoLog.i("getServersList", "getServersList isReview to type:" + mHttpType, "");
        }

        if (!TextUtils.isEmpty(page) && page.equals("all")) {
            this.serverType = 0;
        } else if (!TextUtils.isEmpty(page)) {
            // Any page other than empty or "all" must be numeric, because the
            // NumberFormatException from valueOf is not caught here.
            this.serverType = Integer.valueOf(page);
        }

        NeoUtils.logOnClick("dc_neo_sdk_server_call", this.serverType);

        // Example: servers "name|socket_domain|socket_port" becomes
        // "name|socket_domain|socket_port|server_id", and for a list request outside GOC mode it
        // is trimmed to "name|server_id".
        String columns = servers + "|server_id";
        if (TextUtils.isEmpty(server_id) && !NeoData.getInstance().isGOC()) {
            NeoLog.i("getServersList", "getServersList to column", "");
            columns = columns.replace("socket_domain|", "");
            columns = columns.replace("socket_port|", "");
        }

        if (NeoManager.getInstance().isReview()) {
            NeoLog.i("getServersList", "isReview do nothing！", "");
        } else {

            try {
                NeoLog.i("getServersList", "getServersList  mStatus:", String.valueOf(status));
                // Maintenance applies only while the status field is 0 and the init data status
                // reads "0"; the maintenance dialog is shown and no fetch or callback follows.
                if (this.status == 0 && "0".equals(String.valueOf(SdkInitializer.getInstance().initData.get("status")))) {
                    NeoUtils.getMaintainTime(activity, new MaintainTimeCallback2(this));
                    NeoLog.i("getServersList", "The server has been maintained,please try later!", "");
                    ThreadUtil.checkThread(new ServerStatusTask(MaintenanceDialog.getInstance(), activity, true, "", 0, false));
                    return;
                } else {
                    // A missing maintain_time reads as 0; a non-numeric value throws, is logged by
                    // the outer catch, and the fetch then goes ahead.
                    maintainTime = Long.valueOf(SdkInitializer.getInstance().initData.get("maintain_time") != null ? (SdkInitializer.getInstance().initData.get("maintain_time") + "") : "0");
                    if (maintainTime == 0) {
                        NeoLog.i("getServersList", "maintainTime = =0 ", "");
                    } else {
                        NeoLog.i("getServersList", "maintainTime !=0  maintainTime:", String.valueOf(maintainTime));
                        long timeNow = NeoUtils.getTimes(false);
                        Long.valueOf(timeNow);
                        // An opening time that is now or later blocks the fetch; the countdown
                        // text built below is only logged.
                        if (maintainTime >= timeNow) {
                            long timeDiff = 0;
                            timeDiff = maintainTime - timeNow;
                            String str = "";
                            try {
                                String dataTime = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss").format(new Date(maintainTime * 1000L));
                                NeoLog.i("getServersList", "Service open time:", String.valueOf(timeDiff));
                                String d = "";
                                // Example: timeDiff 90061 gives 1 d, then 3661 left gives 1 h,
                                // then 61 gives 1 min and 1 second, so "Server opens in 1 d 1 h 1
                                // min 1 seconds".
                                if (timeDiff > 24 * 60 * 60) {
                                    d = (int) Math.floor(timeDiff / (24 * 60 * 60)) + " d ";
                                }
                                String h = "";
                                if (timeDiff > 60 * 60) {
                                    h = (int) Math.floor(timeDiff % (24 * 60 * 60) / (60 * 60)) + " h ";
                                }
                                String min = "";
                                if (timeDiff >= 60) {
                                    min = (int) Math.floor(timeDiff % (24 * 60 * 60) % (60 * 60) / (60)) + " min ";
                                }
                                // When the opening time equals now, timeDiff is 0, every part is
                                // empty and only the prefix remains.
                                if (timeDiff > 0) {
                                    str = "Server opens in " + d + h + min + (int) Math.floor(timeDiff % (60)) + " seconds";
                                } else {
                                    str = "Server opens in " + d + h + min;
                                }
                            } catch (Exception ex) {
                                str = String.format("Server opens in %d seconds", timeDiff);
                            }
                            // Only single-server requests show the maintenance dialog and ask for
                            // the maintain time again; list requests only log.
                            if (TextUtils.isEmpty(server_id) == false) {
                                ThreadUtil.checkThread(new ServerStatusTask(MaintenanceDialog.getInstance(), activity, true, "", 0, false));
                                NeoUtils.getMaintainTime(activity, new MaintainTimeCallback2(this));
                            }
                            NeoLog.i("getServersList", "str=", str);
                            return;
                        } else {
                            NeoLog.i("getServersList", "Service open！", "");
                        }

                    }
                }
            } catch (Exception ex) {
                NeoLog.e("getServersList", "Exception:", ex);
            }
        }
        // Unlike the throttle key above, this key uses the trimmed columns and the effective
        // status and HTTP type, and it becomes lastServerListKey before any reuse decision.
        String key1 = server_id + page + columns + "|utc_identifier|first_opentime|status" + key + mStatus + mHttpType;
        lastServerListKey = key1;

        long timeNow = System.currentTimeMillis();
        long jgTime = (timeNow - lastCheckTime);

        NeoLog.d("checkList", "checkList firstTime:" + jgTime + " key:" + key1, "");
        // A cached key is dropped and fetched again on the first check or when at least 3000 ms
        // have passed; a key that pendingKey does not end with falls through to a fetch;
        // otherwise, within 3000 ms and with status not "1", the cached text is replayed and the
        // method returns.
        if (null != serverListCache && serverListCache.containsKey(key1)) {
            if (lastCheckTime == 0) {
                lastCheckTime = timeNow;
                pendingKey = key1;
                NeoLog.i("checkList", "map has，yes！", "");
                serverListCache.remove(key1);
            } else if (lastCheckTime != 0 && jgTime >= 3000) {
                lastCheckTime = timeNow;
                pendingKey = key1;
                NeoLog.i("checkList", "map has，but time >3!:", "");
                serverListCache.remove(key1);
            } else if (!pendingKey.endsWith(key1)) {
                NeoLog.i("checkList", "map has，but key!=，but time <3！", "");
            } else {//key相等，时间差小于3000毫秒
                NeoLog.i("checkList", "map has，and 3 <3 ！checkList in3000 seconds!:", "");
                if (!mStatus.equals("1")) {
                    NeoLog.i("getServersList", "serverMap data：", (String) serverListCache.get(lastServerListKey));
                    activity.runOnUiThread(new ServersListNotifier(this, serverCallBack));
                    return;
                }
            }
        } else {
            // Not cached: record the time and key so that a repeat within 3000 ms can be answered
            // from the response once it is saved.
            lastCheckTime = timeNow;
            pendingKey = key1;
            NeoLog.i("checkList", "map not have！", "");
        }

        // realKey is the column list sent with the request, while realKey2 is the full cache key
        // under which the response is later stored.
        String realKey = columns + "|utc_identifier|first_opentime|status";

        //HTTP
        if (!NeoUtils.isNetworkConnected(activity)) {
            ToastHelper.toast(activity, "poor network connection");
        }
        String realKey2 = lastServerListKey;//Final determined key

        NeoLog.s("getServerHttp", "android getServerHttp########", "");
        ThreadUtil.runInSubThread(new ServerListFetcher(this, server_id, page, realKey, mHttpType, key, mStatus, realKey2, serverCallBack));
    }

    /**
     * Key of the last fetch started through the 3-second reuse check, compared against new keys in
     * getServersList.
     */
    public String pendingKey = "";
    public long lastCheckTime = 0L;
    public int mode = 1;
    /**
     * Level thresholds as strings, compared in levelUp; the last entry is treated as the highest
     * level.
     */
    public String[] levels = null;

    /**
     * Opening time from init data in seconds, since it is multiplied by 1000 to build a Date.
     */
    public long maintainTime = 0;
    public int status = 0;
    public int retries = 0;

    /**
     * utc_identifier of the first entry in the last response saved with tag "1".
     */
    public String lastUtcIdentifier;

    public final void levelUp(final Activity act, final boolean homes,final GameData gameData, String roleId, final String roleLv, String vocation, String head, final ServersCallBack serHttpCallBack) {
        activity = act;
        try {
            // A role id different from the one in gameData is logged as an error and nothing is
            // sent.
            if (!gameData.getRoleId().equals(roleId)) {
                NeoLog.e("levelUp", "gameData getRoleId != roleId！！！", "");
                Collections.getInstance().saveLog(activity, 4, "2", "", NeoUtils.getErrorMsg(-1, "gameData getRoleId != roleId"), "levelUp");
                return;
            }
            // Home calls skip the level filter; otherwise a level is reported when it is at or
            // above the last threshold or equals one of the thresholds.
            if (!homes) {
                if (levels == null || levels.length <= 0) {
                    NeoLog.i("levelUp", "to error，to AddMyServers！", "");
                } else {
                    try {
                        // Example with levels {"10","20","30"}: "20" matches an entry, "25" is
                        // skipped, and "35" passes as at or above "30"; the match is by exact
                        // string, so "020" does not count.
                        if (Integer.valueOf(roleLv) >= Integer.valueOf(levels[levels.length - 1])) {
                            NeoLog.i("levelUp", "roleLv >lv，to AddMyServers！", "");
                        } else if (Arrays.asList(levels).contains(roleLv)) {
                            NeoLog.i("levelUp", "roleLv == lv，to AddMyServers！", "");
                        } else {
                            NeoLog.i("levelUp", " roleLv!= lv，not AddMyServers！", "");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A non-numeric level or threshold does not block the report; it is logged
                        // and the request still goes out.
                        NeoLog.e("levelUp", " roleLv exception，to AddMyServers！", "");
                    }
                }
            }
            NeoLog.i("levelUp", "    to AddMyServers gameData.getServerId()！", String.valueOf(gameData.getServerId()));



            if (!NeoUtils.isNetworkConnected(activity)) {
                ToastHelper.toast(activity, "poor network connection");
            }
            // An empty level makes buildExt return "", which encodes to an empty string; the
            // DEFAULT flag adds line breaks to non-empty output.
            String ext = buildExt(vocation, roleLv, head);
            ext = Base64.encodeToString(ext.getBytes(), Base64.DEFAULT);

            NeoLog.i("levelUpHttp", "android levelUpHttp########", "");
            // The request runs on a worker thread with this holder passed in, and roleLv is handed
            // to the task alongside the encoded ext.
            ThreadUtil.runInSubThread(new LevelUpTask(this, gameData, ext, serHttpCallBack, roleLv));

        } catch (Exception e) {
            NeoLog.e("levelUp", "Exception:", e);
        }
    }
    //deal with for server list success
    public final void handleServerListSuccess(String serverListTxt, String key, String tag, String server_id, final ServersCallBack myServerCallBack) {

        // In test server mode a single-server response with a non-empty data array is delivered
        // unchanged; any other case there, including unparseable text, is rebuilt from the
        // configured server JSON by mergeServerJson, and that merged text is what gets cached and
        // parsed below.
        final String serverListTxt2Ext = serverListTxt;

        NeoLog.i("serverListSuccess", "ServersManager serverListSuccess", serverListTxt2Ext);
        // Holds the text that later steps parse and cache; only the test-mode merge replaces it.
        final AtomicReference<String> serverMap2String = new AtomicReference<>(serverListTxt2Ext);

        if (NeoData.getInstance().isTestServerMode()) {
            try {
                JSONObject data = new JSONObject(serverListTxt2Ext);
                if ((!TextUtils.isEmpty(server_id)) && data.getJSONArray("data") != null && data.getJSONArray("data").length() > 0) {
                    activity.runOnUiThread(() -> {
                        myServerCallBack.onServersListSuccess(serverListTxt2Ext);
                    });
                } else {
                    serverMap2String.set(mergeServerJson(myServerCallBack, server_id, serverMap2String.get()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                serverMap2String.set(mergeServerJson(myServerCallBack, server_id, serverMap2String.get()));
            }
        } else {
            activity.runOnUiThread(() -> {
                myServerCallBack.onServersListSuccess(serverListTxt2Ext);
            });
        }
        NeoLog.i("serverListSuccess", "ServersManager serverListSuccess limit", tag);
        JSONObject serverJson;
        try {
            serverJson = new JSONObject(serverMap2String.get());
            Object object = serverJson.get("data");
            // A string data value ends the method here, after the callback has already been
            // posted, so nothing is cached and no update or socket handling runs.
            if (object instanceof JSONArray) {
                JSONArray array = serverJson.getJSONArray("data");
                JSONObject o = array.getJSONObject(0);

                // An empty data array or a non-numeric utc_identifier throws, is logged, and
                // processing continues.
                this.serverType = Integer.valueOf(o.getString("utc_identifier"));

                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", this.serverType);
                NeoLog.i("serverListSuccess", "ServersManager dc_neo_sdk_server_retuen utc_identifier:", this.lastUtcIdentifier);
            } else if (object instanceof String) {
                return;
            }
        } catch (Exception e) {
            NeoLog.e("serverListSuccess", "ServersManager utc_identifier josn Exception", e);
        }

        String beProcessKey = serverMap2String.get();
        // Only responses with a non-empty key are cached; RemoveKeyTask is queued for this key
        // after 6000 ms, which outlasts the 3000 ms reuse window in getServersList.
        if (!TextUtils.isEmpty(key)) {
            // save the map
            if (null == serverListCache) serverListCache = new HashMap();
            NeoLog.i("saveList", "saveList：", key);
            serverListCache.put(key, beProcessKey);

            ThreadUtil.runPostDelayed(new RemoveKeyTask(this, key), 6000);//remove after 6 seconds
        }

        if (tag.equals("1")) {
            try {
                JSONObject jsonObject = new JSONObject(serverMap2String.get());
                JSONArray array = jsonObject.getJSONArray("data");
                JSONObject o = array.getJSONObject(0);
                lastUtcIdentifier = o.getString("utc_identifier");
                NeoLog.i("serverListSuccess", "ServersManager serverListSuccess utc_identifier:", lastUtcIdentifier);
            } catch (Exception e) {
                NeoLog.e("serverListSuccess", "utc_identifier josn Exception", e);
            }
        }
        if (!TextUtils.isEmpty(server_id)) {
            try {
                JSONObject jsonObject3 = new JSONObject(serverMap2String.get());
                // A missing is_update or url throws and is logged, and the socket step still runs.
                final int isUpdate = jsonObject3.getInt("is_update");
                final String mUrl = jsonObject3.getString("url");

                NeoLog.i("serverListSuccess", "is_update：" + isUpdate + " ,updateUrl：" + mUrl, "");
                // An update flag of 1 hands the url to the update check and skips the socket
                // setup.
                if (isUpdate == 1) {

                    SdkInitializer.getInstance().checkUpdateThenCallback(null, isUpdate, mUrl);
                    return;
                }
            } catch (Exception e) {
                NeoLog.e("serverListSuccess", "serverListSuccess error", e);
            }
            try {
                JSONObject data = new JSONObject(serverMap2String.get());
                String socket_domain = "";
                String socket_port = "";
                String serverId = "";
                String serverName = "";

                // getString returns the data array as JSON text, so this needs more than 8
                // characters; for example "[]" is treated as no data.
                if (data.getString("data").length() > 8) {
                    JSONArray jsonArray = data.getJSONArray("data");
                    JSONObject o = jsonArray.getJSONObject(0);
                    socket_domain = o.getString("socket_domain");
                    socket_port = o.getString("socket_port");
                    serverId = o.getString("server_id");
                    serverName = o.getString("server_name");

                    NeoLog.i("serverListSuccess", "serverListSuccess ########################## setServerData" + server_id + " , " + serverName, "");
                    // Server id and name go into the game data only outside GOC mode and when both
                    // socket fields are present; the ping and server message below run in either
                    // case.
                    if (!NeoData.getInstance().isGOC() && !TextUtils.isEmpty(socket_domain) && !TextUtils.isEmpty(socket_port)) {
                        NeoUtils.logOnClick("dc_neo_sdk_gamedata_service", 0);
                        NeoManager.getInstance().getGameData().setServerId(serverId);//set serverId
                        NeoManager.getInstance().getGameData().setServerName(serverName);//set serverName
                        try {
                            //像服务器传递serverid serverName
                            if (NeoManager.getInstance().getIsOpenPlatform()) {
                                HashMap ensureRoleCreate = new HashMap();
                                // A platform failure here, even a Throwable, is logged without
                                // stopping the ping.
                                NeoPlatform.getInstance().otherFun(2, ensureRoleCreate);
                            }
                        } catch (Throwable e) {
                            NeoLog.e("serverListSuccess", "levelUp other Throwable", e);
                        }
                    } else {
                        NeoLog.i("serverListSuccess", "181 No need to setServerData ！", "");
                    }
                    //请求 ping 接口
                    NeoUtils.toPing(activity, socket_domain, socket_port);
                    NeoUtils.serverMsg(activity, LoginManager.getInstance().getUserLoginInfo(activity).getAccount(), socket_domain, socket_port);
                    NeoLog.i("serverListSuccess", "ServersManager serverListSuccess socket_domain:", socket_domain);
                } else {
                    NeoLog.i("serverListSuccess", "socket_domain data is null , not to set!", "");
                }
            } catch (Exception e) {
                NeoLog.e("serverListSuccess", "socket_domain json Exception", e);
            }
        }
    }

    public final String mergeServerJson(final ServersCallBack myServerCallBack, String server_id, String serverMap2String) {
        // Looks up server_id in the configured server JSON and copies the response with data
        // replaced: the whole configured array when server_id is empty, or else a one-element
        // array holding the match or an empty array.
        String strSr = NeoData.getInstance().getServerJson();
        String ret = serverMap2String;
        try {
            JSONObject jsonObject = new JSONObject(strSr);
            JSONArray array = jsonObject.getJSONArray("data");
            JSONObject object = null;
            for (int i = 0; i < array.length(); i++) {
                if (server_id.equals(array.getJSONObject(i).getString("server_id"))) {
                    object = array.getJSONObject(i);
                    break;
                }
            }


            JSONObject object2 = new JSONObject(serverMap2String);
            JSONArray array2 = new JSONArray();
            if (object != null) {
                array2.put(object);
            }
            if (TextUtils.isEmpty(server_id)) {
                object2.put("data", array);
            } else {
                object2.put("data", array2);
            }

            // The merged object is delivered on the UI thread before its text is returned; any
            // parse failure posts nothing and returns the input unchanged.
            activity.runOnUiThread(new ServersListNotifier2(myServerCallBack, object2));
            ret = object2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 构建角色扩展信息（job、level、img）的 JSON 字符串
     */
    public static String buildExt(String vocation, String roleLv, String head) {
        // Empty job and image default to "-1", so only an empty level reaches the early return;
        // for example ("", "12", null) gives {"job":"-1","level":"12","img":"-1"}.
        head = TextUtils.isEmpty(head) ? "-1" : head;
        vocation = TextUtils.isEmpty(vocation) ? "-1" : vocation;
        if (TextUtils.isEmpty(vocation) || TextUtils.isEmpty(roleLv) || TextUtils.isEmpty(head)) {
            NeoLog.w("getExt", "job ,level ,img  hava  a empty value!", "");
            return "";
        }
        JSONObject object = new JSONObject();
        String ext = "";
        try {
            object.put("job", vocation);
            object.put("level", roleLv);
            object.put("img", head);
            ext = object.toString();
            NeoLog.i("getExt", "ext:", ext);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return ext;
    }
}
