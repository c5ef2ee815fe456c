/*
 * Static helpers for the SDK. They build analytics and ad-event payloads from device, game and
 * user data, fetch server time and client IP over HTTP, encrypt request bodies with AES and RSA,
 * read hot-fix or bundled text files, build toasts and dialog decorations, and throttle repeated
 * clicks. Several static fields are shared state: ip and IPtype are filled by getIP, timestamp and
 * startTime by getTimes (read again by getTimestamp and by every event payload), advertisingId by
 * getDEVICE_ID, mTimer and oldIp by toPing, and firstTime, fun and methodTimeMap by onCheck. Some
 * methods do blocking network calls on the caller's thread: the worker branch of getIP, getTimes
 * on a cache miss, and getVPNCountry. The async variants hand work to ThreadUtil and post results
 * back on the UI thread.
 */
package com.fenlevo.neosdk.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.other.AdvertisingIdClient;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.module.proxy.NeoProxyCallManager;
import com.fenlevo.neosdk.openadsdk.OpenAdSdk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.ui.Callback3;
import app.ui.SdkInitializer;
import app.ui.DeviceInfoUtil;
import app.ui.DimensionUtil;
import app.ui.EmulatorDetector;
import app.ui.FileUtils;
import app.ui.GlRendererProbe;
import app.ui.SignUtil;
import app.ui.HotFixManager;
import app.ui.HttpHelper;
import app.ui.LanguageUtils;
import app.ui.LocalizedToastWithBuilder;
import app.ui.LogEventRunnable;
import app.ui.LogUploader;
import app.ui.PingUtil;
import app.ui.PrefsUtil;
import app.ui.ResponseFormatter;
import app.ui.SdkHolder;
import app.ui.ConfigHolder;
import app.ui.SpHelperClient;
import app.ui.DeviceUtil;
import app.ui.ThemeColors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class NeoUtils {

    static PingUtil net;//ping
    static String ipData = null;


    /**
     * Holds the Activity passed to the most recent getTranslation call; each call overwrites it.
     */
    static Activity act;

    /**
     * Host last scheduled by toPing, with scheme and path stripped. It is empty until the first
     * schedule. toPing compares it with the new host to decide whether to replace the timer, and
     * stopToPing leaves it unchanged, so a later toPing with the same host schedules nothing.
     */
    static String oldIp = "";

    /**
     * Callback from the most recent getTranslation call; a second call before the first finishes
     * replaces it.
     */
    static TranslationCallBack mTcallBack;

    /**
     * The "type" integer from the client-IP response; stays 0 until the worker branch of getIP
     * parses a response.
     */
    static int IPtype;

    /**
     * timestamp is the last server time in seconds, and startTime is that time minus the
     * elapsedRealtime seconds at which it was taken. startTime plus the current elapsed seconds
     * therefore gives the current server time without a new request. A value of 0 means no sync
     * has happened yet.
     */
    static Long timestamp = 0L, startTime = 0L;

    /**
     * A cached ip is returned at once. Otherwise the result depends on the thread: on the main
     * thread a GetClientIpTask is started and "" is returned, while on any other thread the IP URL
     * is posted synchronously and its response parsed. On every path, an empty NeoData routerMap
     * triggers refreshDns, so callers of getIP also trigger the DNS refresh.
     */
    public static String getIP() {
        if (!TextUtils.isEmpty(ip)) {
            if (NeoData.getInstance().routerMap.isEmpty()) {
                NeoData.getInstance().refreshDns();
            }

            return ip;
        }
        // Android forbids network I/O on the main thread, so there the lookup is pushed to a
        // worker and this caller gets "" rather than an address.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtil.runInSubThread(new GetClientIpTask());
        } else {
            try {
                HashMap<String, Object> parms = new HashMap<String, Object>();
                parms.put("client_ip", "1");
                String field = HttpHelper.userAgent;
                String str = HttpHelper.postForm(NeoUrl.getIPUrl(), parms);
                NeoLog.i("getClientIp  Str:" + str);
                JSONObject json = new JSONObject(str);
                // The "data" value is read as text and parsed again as its own JSON object. It
                // must contain both "client_ip" and "type", or the catch below leaves ip
                // unchanged.
                String dataStr = json.getString("data");
                JSONObject data = new JSONObject(dataStr);
                ip = data.getString("client_ip");
                IPtype = data.getInt("type");
                if (NeoData.getInstance().routerMap.isEmpty()) {
                    NeoData.getInstance().refreshDns();
                }
                return ip;
            } catch (Exception e) {
                NeoLog.e("getIP", "getClientIp Exception:", e);
                e.printStackTrace();
                // On any failure ip keeps its old value, often null, and the method falls through
                // to return "".
                if (NeoData.getInstance().routerMap.isEmpty()) {
                    NeoData.getInstance().refreshDns();
                }
            }
        }
        return "";
    }

    /**
     * With connected false no request is made, and the cached ip is returned as is, which is null
     * before the first successful lookup.
     */
    public static String getIP(boolean connected) {
        if (connected) {
            return getIP();
        } else {
            return ip;
        }
    }

    public static int getIPtype() {
        return IPtype;
    }

    /**
     * Null until the worker branch of getIP stores "client_ip"; getIP(false) and the cache check
     * at the top of getIP both read it.
     */
    static String ip = null;


    /**
     * Flattens one level of a JSON object into a HashMap whose values are all strings. Nested
     * values become their JSON text, so {"a":1,"b":{"c":2}} gives a -> "1" and b -> "{\"c\":2}".
     * Any parse failure returns null rather than an empty map, so callers must null-check.
     */
    public static Map StringToMap(String json) {
        Map map = null;
        try {
            map = new HashMap();

            JSONObject jObject = new JSONObject(json);
            Iterator<String> keys = jObject.keys();

            while (keys.hasNext()) {

                String key = keys.next();

                String value = jObject.getString(key);

                map.put(key, value);

            }

        } catch (Exception e) {

            NeoLog.e("StringToMap", "StringToMap Exception:", e);
            return null;
        }

        return map;
    }


    /**
     * The event goes to a worker through LogEventRunnable only if isNetworkConnected reports a
     * connection; otherwise it is dropped. That check also records the network type and name in
     * NeoData, which later payloads read. Exceptions are swallowed, so a failure here loses the
     * event without notice.
     */
    public static void aliLogEvent(Map<String, Object> params) {
        NeoLog.d("aliLogEvent :");
        try {
            String field = HttpHelper.userAgent;
            Context context = NeoManager.getInstance().getContext();
            if (isNetworkConnected(context)) {
                ThreadUtil.runInSubThread(new LogEventRunnable(params));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 广告上报
     *
     * @param context
     * @param eventName
     * @param triggerValue
     * @param res
     */
    public static void baLogEvent(Activity context, String eventName, String triggerValue, int res) {
        // Sends no ping fields, because the params array has a single element. It also sends no
        // gift code and no caller map, so the first two SDK flags in the full overload come out
        // "false".
        NeoLog.s("baLogEvent", "##### NeoUtils baLogEvent", "");
        baLogEvent(context, eventName, triggerValue, res, new String[]{""}, "", null);
    }

    /**
     * 广告上报
     *
     * @param context
     * @param eventName
     * @param triggerValue
     * @param res
     * @param map
     */
    public static void baLogEvent(Activity context, String eventName, String triggerValue, int res, Map<String, String> map) {
        // Passing a non-null map, even an empty one, makes the full overload set its first two SDK
        // flags to "true".
        NeoLog.s("baLogEvent", "##### NeoUtils baLogEvent params", "");
        baLogEvent(context, eventName, triggerValue, res, new String[]{""}, "", map);
    }

    /**
     * Ping variant: with at least two elements, params[0] is sent as "ping" and params[1] as
     * "duration".
     */
    public static void baLogEvent(Activity context, String eventName, String triggerValue, int res, String[] params) {
        NeoLog.s("baLogEvent", "##### NeoUtils ping baLogEvent", "");
        baLogEvent(context, eventName, triggerValue, res, params, "", null);
    }

    /**
     * Builds one flat payload and routes it. If the NeoData config holds a non-empty value under
     * the event name, the payload goes to OpenAdSdk.adEvent. The "dc_activation_cache_log" event
     * looks up and forwards under "dc_activation_log" instead of its own name. If no such value
     * exists, "event_name" is added and the payload goes to aliLogEvent, unless NeoData.isZD() is
     * true, in which case nothing is sent.
     */
    public static void baLogEvent(Activity context, String eventName, String triggerValue, int res, String[] params, String gift_code, Map<String, String> map) {
        NeoLog.s("baLogEvent", "adEvent:" + eventName, "");
        Map<String, Object> params1 = new HashMap();

        long times = 0;
        String json = "";
        String eventKey = "";

        // The pattern starts with a space that trim() removes later. getTimes returns seconds, so
        // it is multiplied by 1000 for Date. The zone is fixed at GMT+8, whatever the device zone.
        // getTimes may block on an HTTP request when no server time is cached yet.
        DateFormat format = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US);
        times = getTimes(false);
        String date = "";
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        date = format.format(new Date(times * 1000L));
        params1.put("game_id", NeoData.getInstance().getGameId());
        if (!TextUtils.isEmpty(SdkInitializer.getInstance().breakText)) {
            params1.put("gameVersion", SdkInitializer.getInstance().breakText);
        }
        params1.put("event_date", date.trim());
        params1.put("event_time", times);
        params1.put("platform", "android");
        params1.put("channel", NeoData.getInstance().getOpId());
        params1.put("device_id", getDEVICE_ID(context));
        params1.put("device_model", getDeviceName());
        params1.put("device_os_version", getOS());
        params1.put("device_brand", getDeviceBrand());

        // Later puts overwrite earlier keys with the same name. The precedence, lowest first, is:
        // base fields, then caller map, then account/server/role, then NeoManager event data, then
        // the device fields written after it. A caller cannot override "network", "cpu_num" or
        // other keys set below.
        try {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    NeoLog.i("baLogEvent", "adEvent game key :" + entry.getKey() + ", game value:" + entry.getValue(), "");
                    params1.put(entry.getKey(), entry.getValue());
                }
            }

            // If the user info is missing or has no "account", the exception ends this whole
            // block, so "server" and "role_id" are skipped as well.
            params1.put("account", NeoManager.getInstance().getUserInfo().getString("account"));

            String serverId = NeoManager.getInstance().getGameData().getServerId();
            if (!TextUtils.isEmpty(serverId)) {
                params1.put("server", serverId);//游戏渠道分区
            }

            String roleId = NeoManager.getInstance().getGameData().getRoleId();
            if (!TextUtils.isEmpty(roleId)) {
                params1.put("role_id", roleId);//角色id
            }
        } catch (Exception e) {
            NeoLog.e("baLogEvent", "logOnClick account server role_id Exception:", e);
        }
        try {
            if (NeoManager.getInstance().getEventData() != null) {
                for (Map.Entry<String, Object> entry : NeoManager.getInstance().getEventData().entrySet()) {

                    NeoLog.i("baLogEvent", "adEvent EventData key :" + entry.getKey() + ", EventData value:" + entry.getValue(), "");

                    params1.put(entry.getKey(), entry.getValue());

                }
            }
        } catch (Exception e) {
            NeoLog.e("baLogEvent", "logOnClick map_id Exception:", e);
        }


        // Reads the network name last stored by isNetworkConnected; it stays at whatever NeoData
        // held before if that method has not run.
        params1.put("network", NeoData.getInstance().getNetworkData());

        params1.put("cpu_num", getCpuNuw());
        params1.put("cpu_hardware", getCpuName());
        params1.put("cpu_ghz", getCpughz());
        params1.put("cpu_abi", Build.CPU_ABI);
        // group_id is sent only in this payload; getAdPublicParams leaves it out.
        params1.put("group_id", ConfigHolder.getInstance().serverType);

        params1.put("screen_h", getHeight(context));
        params1.put("memory", getRam());
        params1.put("gpu", "" + GlRendererProbe.getInstance().getRenderer());
        params1.put("storage_total", getRom());
        params1.put("storage_remain", getAvailableInternalMemorySize());

        params1.put("network_details", "");
        params1.put("g_distinct_id", NeoProxyCallManager.adId);//adid
        params1.put("screen_w", getWidth(context));
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(NeoManager.getInstance().getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            if (!TextUtils.isEmpty(version)) {
                params1.put("client_version", version);
            }
            String language = LanguageUtils.getLanguage(context);
            if (!TextUtils.isEmpty(language)) {
                params1.put("language", language);
            }
            String language_device = LanguageUtils.getDefaultLanguage();
            if (!TextUtils.isEmpty(language_device)) {
                params1.put("language_device", language_device);
            }
        } catch (Exception e) {
            NeoLog.e("baLogEvent", " logOnClick client_version Exception:", e);
        }

        // The default overloads pass new String[]{""}, whose length of 1 skips this block. "type"
        // is fixed at -1 whenever ping data is present.
        if (params.length > 1) {
            params1.put("ping", params[0]);
            params1.put("type", -1);
            params1.put("duration", params[1]);
        }

        if (!TextUtils.isEmpty(gift_code)) {
            params1.put("gift_code", gift_code);
        }
        params1.put("neo_reserved_trigger", triggerValue);
        params1.put("result", res);

        // The whole payload is serialized once and wrapped under the single key "data" for the ad
        // SDK path; the fallback path sends the map itself instead.
        json = mapToJSON(params1).toString();

        Map<String, String> arrs = new HashMap<String, String>();

        arrs.put("data", json);

        // getString throws JSONException when the config has no entry for the name. The catch
        // leaves eventKey as "", which routes the event to the fallback path. When the entry
        // exists, its value is also added to arrs under the event's key name.
        try {
            if ("dc_activation_cache_log".equals(eventName)) {
                eventKey = NeoData.getInstance().getNeoData().getString("dc_activation_log");
            } else {
                eventKey = NeoData.getInstance().getNeoData().getString(eventName);
            }

            if (!TextUtils.isEmpty(eventKey)) {
                if ("dc_activation_cache_log".equals(eventName)) {
                    eventKey = NeoData.getInstance().getNeoData().getString("dc_activation_log");
                    arrs.put("dc_activation_log", eventKey);
                } else {
                    eventKey = NeoData.getInstance().getNeoData().getString(eventName);
                    arrs.put(eventName, eventKey);
                }
            }
        } catch (JSONException e) {
            NeoLog.d("baLogEvent eventName:" + eventName);
        }

        // The first two flags follow whether a caller map was given, and the third is always
        // "true". The ad SDK receives the event name and arrs, which hold "data" and the config
        // entry.
        if (!TextUtils.isEmpty(eventKey)) {
            Map<String, String> sdkFlag = new HashMap<>();
            if (map != null) {
                sdkFlag.put("firebase", "true");
                sdkFlag.put("facebook", "true");
            } else {
                sdkFlag.put("firebase", "false");
                sdkFlag.put("facebook", "false");
            }
            sdkFlag.put("adjust", "true");
            OpenAdSdk.getInstance().adEvent(context, sdkFlag, eventName, arrs);
        } else {//上报ali
            // event_name is added only on this path; the ad SDK path carries the name as a
            // separate argument.
            params1.put("event_name", eventName);
            if (!NeoData.getInstance().isZD()) {
                NeoLog.d("baLogEvent eventName:" + eventName + " , token is null, to alilog");
                aliLogEvent(params1);
            }
        }
    }

    /**
     * Removes three characters at positions derived from the input length. With x the length,
     * a=(x-3)/2, t=a%4, k=a-12-t and b=a+8+t, it removes index b first, then k, then 0. Going from
     * high to low keeps the lower indices valid. Example: length 43 gives a=20, t=0, k=8, b=28,
     * producing 40 characters. For short input, such as length 10 where k=-12, replace throws, and
     * the method returns "".
     */
    public static String base64solu(String param) {
        String Start = "";
        try {
            if (!TextUtils.isEmpty(param)) {
                StringBuilder s = new StringBuilder(param);

                int x = param.length();
                int a = (x - 3) / 2;
                int t = a % 4;
                int k = a - 12 - t;
                int b = a + 8 + t;

                s.replace(b, b + 1, "");
                s.replace(k, k + 1, "");

                s.replace(0, 1, "");

                Start = s.toString();
            }
        } catch (Exception e) {
            NeoLog.e("base64solu", "base64solu Exception:", e);
        }
        return Start;
    }

    /**
     * True when the app forces night mode, or follows the system and the system is in night mode.
     * Any other AppCompat mode returns false, whatever the system setting.
     */
    public static boolean getDarkMode(Context context) {
        int currentMode = AppCompatDelegate.getDefaultNightMode();
        return currentMode == AppCompatDelegate.MODE_NIGHT_YES
                || (currentMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * 获取公共参数
     *
     * @return
     */
    public static String getCommon() {
        // Collects SDK versions and device traits into one JSON string. Any exception from any
        // probe discards the whole object and returns "". Signature, VPN and dark-mode probes use
        // ContextUtil.context, which must be set before this is called.
        try {
            JSONObject common = new JSONObject();
            common.put("v", NeoData.getInstance().getSdkVersion());
            common.put("sdkVersionTime", NeoData.getInstance().getSdkVersionTime());
            common.put("newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
            common.put("deviceName", getUserDeviceName());  //设备名称
            common.put("systemVersion", Build.VERSION.RELEASE);  //系统版本 如 7.1.1
            common.put("machineModel", getDeviceName());  // 手机型号 如 MI 6
            common.put("manufacturer", Build.MANUFACTURER);  // 手机制造商 如 Xiaomi
            common.put("systemCountry", getSystemCountry());  // 手机语言国家
            common.put("timeZoneID", DeviceUtil.getTimeZoneId());//手机时区
            common.put("neo", "FENLEVO");
            common.put("isEmulator", EmulatorDetector.isEmulator());//是否模拟器
            common.put("signM", SignUtil.getSignatureSummary(ContextUtil.context));//签名
            common.put("isOpenVPN", openVPN(ContextUtil.context)); //开启VPN状态
            common.put("devicesDark", isDevicesDarkMode(ContextUtil.context));//是否设备开启了暗黑模式
            common.put("isFoldableDevice", DeviceInfoUtil.getDeviceInfo());//是否是折叠屏设备

            return common.toString();
        } catch (Exception e) {
            NeoLog.e("getCommon", "getCommon Exception:", e);
        }

        return "";
    }

    /**
     * Returns {"code":..,"errormsg":..}. org.json drops a key whose value is null, so a null
     * errorMsg leaves only "code".
     */
    public static String getErrorMsg(int code, String errorMsg) {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("code", code);
            errorJson.put("errormsg", errorMsg);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorJson.toString();//返回普通错误码及说明
    }

    /**
     * Wraps an already encrypted body and its signature under the keys "DATA" and "SIGN".
     */
    public static String getPostData(String DATA, String SIGN) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("DATA", DATA);
            postData.put("SIGN", SIGN);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return postData.toString();
    }

    /**
     * Keys are turned into strings with ""+key, so a null key becomes "null". If put throws
     * partway, for example on a NaN or infinite Double, the keys added so far are kept. Which keys
     * those are depends on HashMap iteration order.
     */
    public static JSONObject mapToJSON(Map _map) {
        JSONObject json = new JSONObject();
        try {
            for (Object key : _map.keySet()) {
                json.put("" + key, _map.get(key));
            }
        } catch (Exception e) {
            NeoLog.e("mapToJSON", "mapToJSON Exception:", e);
        }
        return json;
    }

    /**
     * json转为map
     *
     * @param jsonObject
     * @return
     */
    public static Map<String, Object> getJsonToMap(JSONObject jsonObject) {
        // Every value is stored as its string form. On failure, including a null jsonObject, the
        // entries collected so far are returned. The result is never null, unlike StringToMap.
        Map<String, Object> dataMap = new HashMap<>();

        try {
            Iterator<String> it = jsonObject.keys();
            String key;

            while (it.hasNext()) {
                key = it.next();
                dataMap.put(key, jsonObject.getString(key));
            }

        } catch (Exception e) {
            e.getLocalizedMessage();
        }

        return dataMap;
    }

    /**
     * Same conversion as mapToJSON, but it logs every key and value, and a failing entry leaves a
     * partial object.
     */
    public static String getJson(Map<String, Object> maps) {
        JSONObject jsonObj = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
                NeoLog.i("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }


    /**
     * 执行ping操作, 每5分钟一次
     *
     * @param act
     * @param httpUrl 网络 ip
     * @param port    端口
     */
    public static void toPing(Activity act, String httpUrl, String port) {

        NeoLog.i("toPing", "toPing  network ip & port!", httpUrl + "&" + port);

        if (TextUtils.isEmpty(httpUrl) || TextUtils.isEmpty(port)) {

            NeoLog.e("toPing  network ip & port is NULL!");

            return;
        }
        String newIp = httpUrl.replaceAll("(https?://)", "");
        if (newIp.contains("/")) {
            String[] newIps = newIp.split("/");
            newIp = newIps[0];
        }

        NeoLog.i("toPing  newIp:" + newIp);

        if (!newIp.equals(oldIp)) {
            NeoLog.i("toPing", "pingIp  is not equals!newIp:", newIp);
            NeoLog.i("toPing", "pingIp isnot equals!oldIp:", oldIp);
            stopToPing();

        }

        // A Timer cannot be restarted after cancel(), so a fresh daemon Timer is created each time
        // the host changes. Being a daemon thread, it does not keep the process alive.
        if (TextUtils.isEmpty(oldIp) || !newIp.equals(oldIp)) {

            NeoLog.i("toPing", "pingIp  is not equals to  new Timer", newIp);
            oldIp = newIp;

            mTimer = new Timer(true);
            PingTimerTask pingTask = new PingTimerTask(newIp, port);
            mTimer.schedule(pingTask, 1000L, 300000L);
        }

    }

    /**
     * 停止ping
     */
    public static void stopToPing() {
        // Only cancels the timer; mTimer still refers to the cancelled Timer, and oldIp is not
        // cleared.
        if (mTimer != null) {
            NeoLog.i("stopToPing", "mTimer toPing is cancel!", "");
            mTimer.cancel();
        }
    }


    private static Timer mTimer = null;


    /**
     * 翻译
     *
     * @param activity
     * @param translateText 待翻译文本
     * @param language      目标语言
     * @param tcallBack
     */
    public static void getTranslation(Activity activity, String translateText, String language,
                                      TranslationCallBack tcallBack) {
        // Runs only when init data has "is_translator_open" equal to "1". The text is encoded with
        // the platform charset and Base64 URL_SAFE. Without NO_WRAP, long input gets line breaks
        // every 76 characters, and trim() removes only the trailing one. If the config read
        // throws, the error is only logged and the callback is never called.
        mTcallBack = tcallBack;
        act = activity;
        try {
            if (NeoManager.getInstance().getInitData().getString("is_translator_open").equals("1")) {
                String str = Base64.encodeToString(translateText.getBytes(), Base64.URL_SAFE).trim();
                translationHttp(str, language);
            } else {
                NeoLog.i("getTranslation", "Configuration information is wrong! ########", "");
                activity.runOnUiThread(new TranslationErrorTask(tcallBack));
            }
        } catch (Exception e) {
            NeoLog.e("getTranslation", "Exception:", e);
        }
    }


    /**
     * 翻译失败回调
     *
     * @param str
     * @param language
     * @param errorCode
     * @param errorMsg
     */
    static void reTranslationHttp(String str, String language, int errorCode, String errorMsg) {
        // str and language are not used; every retry request ends as a failure callback with the
        // given code and message.
        NeoLog.i("reTranslationHttp", "reTranslationHttp########", "");
        translationFail(errorCode, errorMsg);
    }

    /**
     * 请求失败的回调
     *
     * @param errorCode
     * @param errorMsg
     */
    public static void translationFail(int errorCode, String errorMsg) {
        // Posts to the UI thread through NeoManager's context, so that context must be an Activity
        // already set when a translation finishes.
        NeoManager.getInstance().getContext().runOnUiThread(new ErrorCallTask(errorCode, errorMsg));

    }

    /**
     * 请求成功后的回调
     *
     * @param result
     */
    public static void translationSuccess(String result) {

        NeoManager.getInstance().getContext().runOnUiThread(new SuccessCallbackTask(result));

    }

    /**
     * 设备是否为暗黑模式
     *
     * @param context
     * @return 设备是否为暗黑模式
     */
    public static boolean isDevicesDarkMode(Context context) {
        // Reads only the system night flag and ignores the AppCompat default mode, unlike
        // getDarkMode.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 发起翻译请求
     *
     * @param str
     * @param language
     */
    private static void translationHttp(String str, String language) {
        NeoLog.i("translationHttp", "android translationHttp########", "");
        // The request runs on a worker; TranslationTask reports back through translationSuccess or
        // translationFail.
        ThreadUtil.runInSubThread(new TranslationTask(str, language));
    }

    /**
     * 签名MD5
     *
     * @param context
     * @return md5值
     */
    public static String getSignMD5(Context context) {
        return SignUtil.getSignMd5(context);
    }

    /**
     * Replaces the request ID with a fresh random UUID; the static initializer below already sets
     * one, so getRequestId never returns null.
     */
    public static void resetUserRequestId() {
        mRequestId = UUID.randomUUID().toString();
    }

    /**
     * 获取用于区分用户请求的 ID
     *
     * @return 请求 ID
     */
    public static String getRequestId() {
        return mRequestId;
    }

    public static String mRequestId = UUID.randomUUID().toString();

    /**
     * 检查Google环境
     */
    public static boolean checkGoogle(final Activity activity) {

        // Catches Throwable rather than Exception, so errors such as a missing Play Services class
        // also end in false instead of crashing the caller.
        try {

            GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
            int gpsCode = 2;
            gpsCode = gaa.isGooglePlayServicesAvailable(activity);
            if (gpsCode != ConnectionResult.SUCCESS) {

                return false;

            } else {
                NeoLog.i("checkGoogle", "There is a Google environment, you can log in", "");
                return true;

            }

        } catch (Throwable e) {
            NeoLog.e("checkGoogle", "Google environment check error：", e);

            return false;
        }

    }

    /**
     * True only if PackageManager returns info for the package. On newer Android versions, package
     * visibility rules can hide apps the manifest does not declare, which also gives false.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * If the app with the checked package is installed, url is wrapped in that app's deep link;
     * otherwise url is opened directly with ACTION_VIEW in a new task. Returns false only when
     * startActivity throws.
     */
    public static boolean openFB(Activity activity, String url) {
        NeoLog.i("openFB", "openFB url:" + url, "");
        if (checkAppInstalled(activity, "com.facebook.katana")) {
            try {
                NeoLog.i("openFB", "applicationInfo is enabled!", "");
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + url);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                NeoLog.e("openFB", "applicationInfo is not enabled!", e);
                return false;
            }
        } else {
            NeoLog.i("openFB", "applicationInfo is not enabled!", "");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                NeoLog.e("openFB", "action.VIEW is not enabled!", e);
                return false;
            }
        }
        return true;
    }


    private static void openGoogleWeb(Activity context, String packageName) {
        // This market URI is replaced by the https store page before use, so only the web page is
        // tried. When no activity can handle it, a localized "Neo_no_market" toast is shown
        // instead.
        String url = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));

        try {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastHelper.toast(context, NeoLanguageData.getInstance().getString("Neo_no_market"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openMarket(Activity context) {
        openMarket(context, "");
    }


    /**
     * An empty package name falls back to this app's own. The market URI is first checked against
     * any handler, then pinned to the Play Store package. If no handler resolves, or startActivity
     * throws after pinning, for example when the store app is absent, openGoogleWeb opens the web
     * page instead.
     */
    public static void openMarket(Activity context, String packageName) {
        NeoLog.s("openMarket", " openMarket!", "" + packageName);
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        String url = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (Exception e) {

                openGoogleWeb(context, packageName);
                e.printStackTrace();
            }
        } else {
            openGoogleWeb(context, packageName);
        }
    }

    /**
     * 应用内评分, 30天内已评分则打开应用市场
     *
     * @param activity
     */
    public static void userRating(Activity activity) {
        // Reads the last rating time in seconds from preferences; a missing value counts as "0".
        // Within 2592000 s (30 × 86400) of it, the store listing opens. Otherwise the in-app
        // review flow runs and saves the current time when it completes. Example: last 1000000 and
        // now 2000000 give next 3592000 ≥ now, so the store opens. The stored text must be decimal
        // seconds, since Long.valueOf is outside the try.
        String lastTime;
        try {
            lastTime = PrefsUtil.readStringPreference(activity, "userRating", "userRating");
        } catch (Exception e) {
            NeoLog.e("userRating", "userRating Exception:", e);
            lastTime = "0";
        }
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = "0";
        }
        long times = getTimes(false);
        long nextTime = Long.valueOf(lastTime) + 2592000L;
        NeoLog.i("userRating", "userRating:" + lastTime, "");
        if (!"0".equals(lastTime) && nextTime >= times) {
            openMarket(activity);
        } else {
            ReviewManager manager = ReviewManagerFactory.create(activity.getApplicationContext());
            manager.requestReviewFlow().addOnCompleteListener(requestTask -> {
                if (requestTask.isSuccessful()) {
                    manager.launchReviewFlow(activity, requestTask.getResult()).addOnCompleteListener(flowTask -> {
                        NeoLog.i("userRating", "task addOnCompleteListener!", "");
                        // The time is saved whenever the launch task completes. The review API
                        // does not report whether a review was left, so a shown prompt counts as
                        // rated.
                        PrefsUtil.saveStringPreference(activity, "userRating", "userRating", "" + getTimes(false));
                    });
                    return;
                }
                NeoLog.w("userRating", "task. ont ok!", "");
                // A failed review request opens the store page instead, without saving a time.
                openMarket(activity);
            });
        }
    }


    /**
     * 时间戳转换为时间
     *
     * @param s
     * @return
     */
    public static String stampToDate(String s) {
        // Takes milliseconds, not the seconds returned by getTimes, and formats in the device's
        // default zone. Non-numeric input throws NumberFormatException to the caller.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);

        return res;

    }

    /**
     * 刷新验证码
     */
    public static void refreshcode(final Context context, final boolean defaultCode) {
        // RefreshCodeTask does the request on a worker; this method returns at once.
        ThreadUtil.runInSubThread(new RefreshCodeTask(context, defaultCode));
    }

    /**
     * 刷新验证码, 成功后在主线程回调图片
     */
    public static void refreshCode(final Context context, final Callback3 callback) {
        // Request path: common params are AES-encrypted with the configured secret and IV, and the
        // signature is RSA(iv + secret) under the configured public key. Both are posted. On code
        // 0, the "codeUrl" value is decoded as Base64 image data, and the bitmap is handed to
        // callback on the UI thread. A non-zero code, an empty value or an undecodable image means
        // the callback is never called. Exceptions are reported through LogUploader.
        ThreadUtil.runInSubThread(() -> {
            try {
                String json = getJson(ResponseFormatter.buildCommonParams(context));
                // Line breaks are stripped from keys, the encrypted body and the signature,
                // because Base64 output and configured values may carry them, and they must not
                // enter the request.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                String sign = getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap headers = ResponseFormatter.buildDataParams(data);
                String result = new HttpResult().dataPost(NeoUrl.refreshCodeEncrypt(), headers, data, sign);
                JSONObject resultJson = new JSONObject(result);
                int code = resultJson.getInt("code");
                // Reading "msg" makes it required: a response without it throws here and ends in
                // the exception report.
                resultJson.getString("msg");
                if (code == 0) {
                    String codeUrl = resultJson.getJSONObject("data").getString("codeUrl");
                    NeoLog.i("refreshCode", "codeUrl:", codeUrl);
                    if (!TextUtils.isEmpty(codeUrl)) {
                        Bitmap image = getImage(codeUrl);
                        if (image != null) {
                            ThreadUtil.runInUiThread(() -> callback.callback(image));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUploader.reportException(UploadLogConstant.ACCOUNT, NeoUrl.refreshCodeEncrypt(), e);
            }
        });
    }

    /**
     * 计算MD5并转为十六进制字符串
     *
     * @param UUId 待计算的数据
     * @return
     */
    private static String getSignValidString(byte[] UUId) throws NoSuchAlgorithmException {
        // Returns the MD5 of the bytes as 32 lowercase hex characters.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update((UUId));

        return toHexString(md5.digest());
    }

    private static String toHexString(byte[] input) {

        if (input == null)

            return null;

        StringBuilder output = new StringBuilder(input.length * 2);

        String tmp;

        for (int i = 0; i < input.length; ++i) {

            // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
            // zero. Byte -1 becomes "ff", and byte 10 becomes "0a".
            tmp = Integer.toString(input[i] & 0xFF, 16);

            if (tmp.length() == 1) {

                output.append("0").append(tmp);
            } else {
                output.append(tmp);
            }
        }

        return output.toString();

    }

    /**
     * 彻底删除
     *
     * @param context
     * @param fileName
     * @param defaultName
     */
    public static synchronized void deletsPreferences(Context context, String fileName,
                                                      String defaultName) {
        // All three preference helpers delegate to PrefsUtil. The two synchronized ones lock on
        // the NeoUtils class, so they also wait on clear and onCheck.
        PrefsUtil.removePreference(context, fileName, defaultName);


    }

    /**
     * 保存数据
     *
     * @param context
     * @param fileName
     * @param defaultName 保存的键
     * @param defaultInt  保存的值
     */
    public static synchronized void savePreferences(Context context, String fileName,
                                                    String defaultName, String defaultInt) {
        PrefsUtil.saveStringPreference(context, fileName, defaultName, defaultInt);


    }


    /**
     * 读取数据
     *
     * @param context
     * @param fileName
     * @param defaultName
     * @return
     */
    public static String readFromPreferences(Context context, String fileName, String defaultName) {
        return PrefsUtil.readStringPreference(context, fileName, defaultName);
    }

    /**
     * AES加密
     *
     * @param data
     * @param key 16位密钥
     * @param iv
     * @return
     */
    public static byte[] encrypt(byte[] data, byte[] key, String iv) {
        // AES in CBC mode with PKCS7 padding from the "BC" provider. The key must be exactly 16
        // bytes (AES-128). iv.getBytes() uses the platform charset and must also be 16 bytes, or
        // init throws. Every failure is rethrown as RuntimeException.
        int keyLen = key.length;
        if (keyLen != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }
        try {
            // getEncoded returns the same key bytes, so the second SecretKeySpec equals the first.
            byte[] enCodeFormat = new SecretKeySpec(key, "AES").getEncoded();
            SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));// 使用CBC模式，需要一个向量iv
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("encrypt fail!", e);
        }
    }

    /**
     * AES解密
     * @param data
     * @param key 16位密钥
     * @param iv
     * @return
     */
    public static byte[] decrypt(byte[] data, byte[] key, String iv) {
        // Mirror of encrypt. A wrong key, a wrong IV or corrupt ciphertext usually fails the
        // padding check in doFinal and surfaces as RuntimeException("decrypt fail!").
        int keyLen = key.length;
        if (keyLen != 16) {
            throw new RuntimeException("Invalid AES key length (must be 16 bytes)");
        }
        try {
            byte[] enCodeFormat = new SecretKeySpec(key, "AES").getEncoded();
            SecretKeySpec keySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));// 使用CBC模式，需要一个向量iv
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("decrypt fail!", e);
        }
    }

    /**
     * aes转base64
     * @param data
     * @param secret16Code
     * @param ivCode
     * @return
     */
    public static String encryptToBase64(String data, String secret16Code, String ivCode) {
        // When the native library is loadable and data is non-empty, method01 returns hex
        // ciphertext that h2b turns into bytes. Otherwise the Java AES path above is used.
        // Base64.DEFAULT adds a newline every 76 characters and at the end, which getAES and
        // getUdpAes remove. Every exception, including a bad key length or null data, yields "".
        try {
            if (FoolToolInstances.canLoadSo() && !TextUtils.isEmpty(data)) {
                String ed = FoolToolInstances.fooTool.method01(data, secret16Code, ivCode);
                return new String(Base64.encode(h2b(ed), Base64.DEFAULT));
            } else {
                byte[] result = encrypt(data.getBytes(StandardCharsets.UTF_8), secret16Code.getBytes(StandardCharsets.UTF_8), ivCode);
                return new String(Base64.encode(result, Base64.DEFAULT));
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getData(String data, String secretCode, String ivCode) {
        // Same as getAES: encrypted, Base64-encoded and stripped of line breaks.
        return getAES(data, secretCode, ivCode);
    }

    /**
     * 十六进制转二进制
     */
    public static byte[] h2b(String str) {
        // Each pair of hex characters becomes one byte, and a trailing odd character is ignored.
        // "ff" parses to 255, and byteValue() turns that into -1. Non-hex input throws
        // NumberFormatException.
        byte[] a = new byte[str.length() / 2];
        for (int i = 0; i < a.length; i++) {
            a[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16)
                    .byteValue();
        }
        return a;
    }

    /**
     * AES加密后转base64, 并去掉换行
     */
    public static String getAES(String data, String secretCode, String ivCode) {
        data = encryptToBase64(data, secretCode, ivCode);
        data = data.replaceAll("\r\n|\r|\n", "");
        return data;
    }

    /**
     * UDP数据AES加密, 密钥或向量为空或加密失败时返回原数据
     */
    public static String getUdpAes(String data, String secretCode, String ivCode) {
        // Falls back to the original plaintext when the secret or IV is empty, or when encryption
        // produced "". The caller cannot tell from the return value which happened.
        if (!TextUtils.isEmpty(secretCode) && !TextUtils.isEmpty(ivCode)) {
            try {
                String result = encryptToBase64(data, secretCode, ivCode).replaceAll("\r\n|\r|\n", "");
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            } catch (Exception e) {
            }
        }
        return data;
    }

    /**
     * base64解码后AES解密
     */
    public static String decryptFromBase64(String data, String secretCode, String ivCode) {
        // Base64-decodes, AES-decrypts and reads the result as UTF-8, returning "" on any failure.
        // Every "[]" in the plaintext, including one inside a string value, then becomes "null",
        // so empty JSON arrays arrive as null.
        try {
            byte[] temp = Base64.decode(data.getBytes(), Base64.DEFAULT);
            data = new String(decrypt(temp, secretCode.getBytes(StandardCharsets.UTF_8), ivCode), StandardCharsets.UTF_8);
            if (data.contains("[]"))
                data = data.replaceAll("\\[]", "null");
        } catch (Exception e) {
            NeoLog.e("decryptFromBase64", "", e);
            return "";
        }
        return data;
    }

    /**
     * rsa加密
     * @param data
     * @param publicKey
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String getRSA(String data, String publicKey) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The key must be Base64 of an X.509 (DER) RSA public key. PKCS#1 v1.5 padding limits the
        // input to key bytes minus 11 of UTF-8: 117 bytes for a 1024-bit key and 245 for 2048-bit.
        // Longer data makes doFinal throw IllegalBlockSizeException. The result is Base64 on a
        // single line.
        byte[] encode = Base64.decode(publicKey, Base64.NO_WRAP);
        RSAPublicKey pk = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encode));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pk);
        data = Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        return data;
    }

    /**
     * 获取公共参数
     *
     * @return
     */
    public static String getAdPublicParams(Activity act) {
        // Builds the same device block as baLogEvent, but takes the user from LoginManager and
        // includes the access token. It has no group_id, caller map, trigger or result. Exceptions
        // while reading the user or game data are swallowed, and their keys are then absent.
        // NeoManager event data overrides same-named keys set before it.
        Map<String, Object> params = new HashMap<>();
        long times = 0;
        DateFormat format = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US);
        times = getTimes(false);
        String date = "";
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        date = format.format(new Date(times * 1000L));
        params.put("game_id", NeoData.getInstance().getGameId());
        if (!TextUtils.isEmpty(SdkInitializer.getInstance().breakText)) {
            params.put("gameVersion", SdkInitializer.getInstance().breakText);
        }
        params.put("event_date", date.trim());
        params.put("event_time", times);
        params.put("platform", "android");
        params.put("channel", NeoData.getInstance().getOpId());
        params.put("device_id", getDEVICE_ID(act));
        params.put("device_model", getDeviceName());
        params.put("device_os_version", getOS());
        params.put("device_brand", getDeviceBrand());
        try {
            UserInfo info = LoginManager.getInstance().getUserLoginInfo(NeoManager.getInstance().getContext());
            if (info != null) {
                params.put("token", info.getAccessToken());
                params.put("account", info.getAccount());
            }

            GameData data = NeoManager.getInstance().getGameData();
            if (data != null) {
                params.put("server", data.getServerId());//游戏渠道分区
                params.put("role_id", data.getRoleId());//角色id
            }
        } catch (Exception e) {
        }
        try {
            if (NeoManager.getInstance().getEventData() != null) {
                for (Map.Entry<String, Object> entry : NeoManager.getInstance().getEventData().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            NeoLog.e("baLogEvent", "logOnClick map_id Exception:", e);
        }
        params.put("network", NeoData.getInstance().getNetworkData());

        params.put("cpu_num", getCpuNuw());
        params.put("cpu_hardware", getCpuName());
        params.put("cpu_ghz", getCpughz());
        params.put("cpu_abi", Build.CPU_ABI);
        params.put("screen_h", getHeight(act));
        params.put("memory", getRam());
        params.put("gpu", "" + GlRendererProbe.getInstance().getRenderer());
        params.put("storage_total", getRom());
        params.put("storage_remain", getAvailableInternalMemorySize());
        params.put("network_details", "");
        params.put("g_distinct_id", NeoProxyCallManager.adId);//adid
        params.put("screen_w", getWidth(act));
        try {
            PackageInfo packageInfo = act.getPackageManager().getPackageInfo(NeoManager.getInstance().getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            if (!TextUtils.isEmpty(version)) {
                params.put("client_version", version);
            }
            String language = LanguageUtils.getLanguage(act);
            if (!TextUtils.isEmpty(language)) {
                params.put("language", language);
            }
            String language_device = LanguageUtils.getDefaultLanguage();
            if (!TextUtils.isEmpty(language_device)) {
                params.put("language_device", language_device);
            }
        } catch (Exception e) {
        }
        return mapToJSON(params).toString();
    }

    /**
     * "0" marks a device id not yet resolved; getDEVICE_ID replaces it, and niladid is treated the
     * same way as an absent id.
     */
    private static String advertisingId = "0";
    private static String niladid = "00000000-0000-0000-0000-000000000000";

    /**
     * @return advertisingId
     */
    public static String getAdvertisingId() {
        return advertisingId;
    }

    private static boolean hasUploadDevice = false;

    /**
     * 上报设备信息, 只上报一次
     */
    public static void uploadDevice() {
        // The flag is set before sending, so a failed send is not retried during this process.
        if (!hasUploadDevice) {
            hasUploadDevice = true;
            UdpMsgUtil.sendMsg("uploadDevice", DeviceInfoUtil.getDeviceInfoMap().toString());
        }
    }

    /**
     * Resolves once and caches in advertisingId. The order is: the "login_guest" preference, then
     * the advertising-ID client, then a random UUID when that id is empty or equals niladid. The
     * chosen value is saved to "login_guest", so it stays stable across launches. Any Throwable,
     * including a null id from the client, falls back to the stored value or a new saved UUID.
     * Later calls return the cached value without reading preferences.
     */
    public static String getDEVICE_ID(Context context) {
        try {
            if (advertisingId.equals("0") || advertisingId.equals(niladid) || TextUtils.isEmpty(advertisingId)) {
                try {
                    if (!TextUtils.isEmpty(PrefsUtil.readStringPreference(context, "login_guest", "login_guest"))) {
                        advertisingId = PrefsUtil.readStringPreference(context, "login_guest", "login_guest");
                        return advertisingId;
                    }
                } catch (Exception e) {
                    NeoLog.e("getDEVICE_ID", "Exception", e);
                }
                AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingId = adInfo.getId();
                // A null id from getId() makes equals throw NullPointerException, which the outer
                // catch turns into the stored or random fallback.
                if (advertisingId.equals(niladid) || TextUtils.isEmpty(advertisingId)) {
                    advertisingId = UUID.randomUUID().toString();
                }
                NeoLog.i("getDEVICE_ID", "AdvertisingIdClient advertisingId:" + advertisingId, "");
                PrefsUtil.saveStringPreference(context, "login_guest", "login_guest", advertisingId);
                NeoLog.i("getDEVICE_ID", "optOutEnabled:" + adInfo.isLimitAdTrackingEnabled(), "");
            }
        } catch (Throwable e) {
            NeoLog.e("getDEVICE_ID", "get ad id error,use custom guest ！", e);
            if (context != null) {
                if (!TextUtils.isEmpty(PrefsUtil.readStringPreference(context, "login_guest", "login_guest"))) {

                    advertisingId = PrefsUtil.readStringPreference(context, "login_guest", "login_guest");
                } else {
                    advertisingId = UUID.randomUUID().toString();
                    PrefsUtil.saveStringPreference(context, "login_guest", "login_guest", advertisingId);
                }
                NeoLog.i("getDEVICE_ID", "randomUUID advertisingId:", advertisingId);
            }
        }

        return advertisingId;
    }

    /**
     * Counts entries under the CPU sysfs directory that CpuFilter accepts. If the directory cannot
     * be listed, listFiles returns null, the length access throws, and the result is 1.
     */
    public static int getCpuNuw() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static int getCpughz() {
        int freq = 0;
        try {
            String path = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            // The file holds kHz, so dividing by 1000 gives MHz: "2400000" becomes 2400. Only
            // IOException is caught, so a missing or non-numeric first line throws to the caller.
            freq = Integer.parseInt(text) / 1000;
            br.close();
            return freq;
        } catch (IOException e) {
        }
        return freq;
    }

    public static String getDeviceName() {
        return android.os.Build.MODEL;// 手机型号
    }

    public static String getOS() {
        // getOS prefixes "Android " to the release, for example "Android 13"; getAndroidOS returns
        // the release alone.
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getAndroidOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkName(Activity context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        String networkname = telephonyManager.getNetworkOperatorName();

        return networkname;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getUserDeviceName() {
        try {
            // Reads the Bluetooth adapter's name. A device without an adapter, or a missing
            // permission, ends in the catch and gives "".
            return BluetoothAdapter.getDefaultAdapter().getName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemCountry() {
        // Country of the first user locale; it is "" when that locale has no region.
        LocaleList localeList = LocaleList.getDefault();
        Locale locale = localeList.get(0);
        return locale.getCountry();
    }

    /**
     * 外部存储总大小, 单位GB
     */
    public static long getRom() {
        // Total external storage in decimal GB, truncated. The block getters return int, but the
        // values are stored in long before multiplying, so large sizes do not overflow.
        // 64,000,000,000 bytes gives 64, and 999,999,999 gives 0.
        try {
            File romFile = Environment.getExternalStorageDirectory();
            StatFs allStatFs = new StatFs(romFile.getPath());
            //块的总个数
            long blockCount = allStatFs.getBlockCount();
            long blockPages = allStatFs.getBlockSize();

            return (blockPages * blockCount) / 1000000000;
        } catch (Exception e) {
            NeoLog.e("getRom", "getRom Exception", e);
            e.printStackTrace();
        }

        return 0;

    }

    /**
     * 单位GB
     *
     * @return
     */
    public static long getSDTotalSize() {

        // Same figure as getRom but without a catch, so a StatFs failure propagates.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long usableBlock = sf.getBlockCount();
        long blockPages = sf.getBlockSize();
        return (usableBlock * blockPages) / 1000000000;

    }

    /**
     * sd卡 可用大小, 单位GB
     *
     * @return
     */
    public static long getSDAvailableSize() {

        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockPages = sf.getBlockSize();
        long usableBlock = sf.getAvailableBlocks();
        // Available blocks rather than the total, also in truncated decimal GB.
        return (usableBlock * blockPages) / 1000000000;
    }

    public static long getAvailableInternalMemorySize() {
        // Free space on the internal data partition, in truncated decimal GB, so less than 1 GB
        // reports 0.
        File path = Environment.getDataDirectory();
        StatFs fs = new StatFs(path.getPath());
        long blockSize = fs.getBlockSize();
        long availableBlocks = fs.getAvailableBlocks();
        return (blockSize * availableBlocks) / 1000000000;
    }

    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            // Appends the part after the first colon of the first cpuinfo line to Build.HARDWARE:
            // "processor\t: 0" gives "<hardware> 0". A first line without a colon throws
            // ArrayIndexOutOfBoundsException, which is not caught.
            return android.os.Build.HARDWARE + " " + text.split(":\\s+", 2)[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return android.os.Build.HARDWARE + " " + 0;
    }

    public static double getRam() {
        Context context1 = NeoManager.getInstance().getContext();
        ActivityManager am = (ActivityManager) context1.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Total memory in decimal GB, rounded half-up to two places: 7,812,345,678 bytes gives
        // 7.81. It needs NeoManager's context to be set.
        double ram = (mi.totalMem / 1e9);
        //系统的总内存，单位是G, 1 G 等于 10亿字节

        //四舍五入，保留2位小数
        BigDecimal b = new BigDecimal(ram);
        double rounded = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return rounded;
    }

    public static boolean openVPN(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        boolean vpnInUse = false;

        // Checks every network without stopping early; any one with VPN transport makes the result
        // true.
        for (Network n : networks) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(n);

            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                vpnInUse = true;
            }
        }
        return vpnInUse;

    }

    public static void getVPNCountry(Context context) {
        try {
            // Blocking GET to a public IP-info service. It must run off the main thread. The
            // "country" value is read and not kept, and a missing key is only logged through the
            // JSONException catch.
            HttpURLConnection connection = (HttpURLConnection) new URL("https://ipinfo.io/json").openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sB = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sB.append(line);
            }
            reader.close();
            new JSONObject(sB.toString()).getString("country");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前时间(秒)
     */
    public static long getTimestamp() {
        // Never does network I/O. After a sync (startTime > 0) it returns startTime plus elapsed
        // seconds: startTime 1,000,000 with 500 s elapsed gives 1,000,500. Before a sync it falls
        // back to the device clock.
        try {
            if (startTime > 0) {
                long timeKernel = SystemClock.elapsedRealtime() / 1000;
                return startTime + timeKernel;
            }
            return System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis() / 1000;
        }
    }

    public static long getTimes(boolean isFor) {
        return getTimes(isFor, false);
    }

    /**
     * If the time URL contains "null", the device clock is returned and nothing is cached. When
     * isFor is true or no time is cached, the response body is parsed directly as epoch seconds,
     * cached, and startTime is derived from it. Otherwise the time comes from startTime. Example:
     * server 1,700,000,000 at 3600 s elapsed gives startTime 1,699,996,400, and at 3700 s elapsed
     * the result is 1,700,000,100.
     */
    public static long getTimes(boolean isFor, boolean isZero) {
        long times = 0;
        // Elapsed time is sampled before the request, so the request's round trip is folded into
        // startTime.
        Long timeKernel = SystemClock.elapsedRealtime() / 1000;
        try {
            if (NeoUrl.getTimeUrl().contains("null")) {
                NeoLog.i("getTimes getTimeUrl has null !!!");
                times = System.currentTimeMillis() / 1000;
                return times;
            }
            if (isFor || timestamp == 0) {

                NeoLog.i("getTimes", "getTimes old timestamp:" + startTime, "");
                Map<String, Object> parms = new HashMap<>();
                parms.put("timestamp", "1");
                String str = HttpHelper.postForm(NeoUrl.getTimeUrl(), parms);
                NeoLog.i("getTimes", "getTimes timestampStr:" + str, "");
                times = Long.valueOf(str);
                timestamp = times;
                startTime = timestamp - timeKernel;

                NeoLog.i("getTimes", "getTimes timestamp:" + timestamp
                        + " , startTime:" + startTime, "");

                return timestamp;
            } else {
                times = startTime + timeKernel;
                return times;
            }
        } catch (Exception e) {
            NeoLog.e("getTimes", "not Exception getTimestamp: , to get currentTimeMillis" + NeoUrl.getTimeUrl(), e);
            // With isZero the cache is left alone and 0 is returned. Otherwise the device clock is
            // cached as if it were server time, so later calls without isFor stop retrying the
            // request.
            if (isZero) {
                return 0;
            } else {
                times = System.currentTimeMillis() / 1000;
                timestamp = times;

                startTime = timestamp - timeKernel;

                NeoLog.i("getTimes", "getTimes timestamp over:" + timestamp
                        + " , startTime:" + startTime, "");

                return times;
            }
        }
    }

    /**
     * obtain current time
     *
     * @param callback
     */
    public static void getTimestamp(boolean isFor, InfoCallBack callback) {
        // Runs TimestampTask on a worker; timeCallBack posts the result back on the UI thread.
        ThreadUtil.runInSubThread(new TimestampTask(isFor, callback));
    }

    public static void getMaintainTime(Activity activity, IntLongCallBack callBack) {
        ThreadUtil.runInSubThread(new MaintainTimeTask(activity, callBack));
    }

    /**
     * 获取client ip
     *
     * @param infoCallBack
     */
    public static void getClientIp(InfoCallBack infoCallBack) {
        ThreadUtil.runInSubThread(new GetIpTask(infoCallBack));
    }

    static long ipTime = 0;

    static void ipCallBack(InfoCallBack infoCallBack, String code) {
        // ipCallBack and timeCallBack only move delivery onto the UI thread, so InfoCallBack
        // implementations may touch views.
        ThreadUtil.runInUiThread(new IpSuccessTask(infoCallBack, code));
    }

    static void timeCallBack(InfoCallBack infoCallBack, String times) {
        ThreadUtil.runInUiThread(new TimeSuccessTask(infoCallBack, times));
    }

    public static float getDensity(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returns densityDpi, for example 480, rather than the scale factor 3.0.
        return dm.densityDpi;
    }

    public static int getHeight(Activity act) {
        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics includes system bars and follows the current orientation, so height
            // and width swap on rotation.
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    public static int getWidth(Activity act) {
        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 0;
    }


    public static void setOnTouch(View mButton) {
        setOnTouch(mButton, false);
    }

    public static void setOnTouch(View mButton, boolean b) {
        // setOnTouchListener replaces any touch listener already on the view.
        mButton.setOnTouchListener(new TouchScaleListener(mButton, b));
    }


    /**
     * Lines are joined without separators, so "a\nb" becomes "ab". Any failure returns "",
     * dropping lines already read.
     */
    public static String getFileString(File pathName) {
        StringBuilder sB = new StringBuilder();
        String line = "";
        BufferedReader br = null;
        InputStream is = null;
        try {
            is = new FileInputStream(pathName);
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sB.append(line);
            }
            is.close();
        } catch (Exception e) {
            NeoLog.e("getFileString", "getFileString Exception:", e);
            return "";
        }
        return sB.toString();
    }

    /**
     * One list entry per line. On failure the lines read so far are returned, never null.
     */
    public static List<String> getFileList(File pathName) {
        List<String> sB = new ArrayList<>();
        String line = "";
        BufferedReader br = null;
        InputStream is = null;
        try {
            is = new FileInputStream(pathName);
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sB.add(line);
            }
            is.close();
        } catch (Exception e) {
            NeoLog.e("getFileList", "getAssetString Exception:", e);
        }
        return sB;
    }


    /**
     * Reads a bundled asset line by line. A missing asset is logged and gives an empty list.
     */
    public static List<String> getAssetList(Context context, String pathName) {
        List<String> sB = new ArrayList<>();
        String line = "";
        BufferedReader br = null;
        try {
            AssetManager am = context.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open(pathName)));
            while ((line = br.readLine()) != null) {
                sB.add(line);
            }
            br.close();
        } catch (Exception e) {
            NeoLog.e("getAssetList", "getAssetList Exception:", e);
        }
        return sB;
    }

    /**
     * First makes sure HotFixManager.instance exists. Then a file at .neohot/<pathName> under the
     * files directory takes priority over the bundled asset. Both are read with line breaks
     * removed. If neither can be read, the result is "".
     */
    public static String getAssetString(Context context, String pathName) {
        StringBuilder sB = new StringBuilder();
        String line = "";
        BufferedReader br = null;
        try {
            if (HotFixManager.instance == null) {
                HotFixManager.instance = new HotFixManager();
            }
            File file = new File(FileUtils.getFilesDirPath(ContextUtil.context), ".neohot/" + pathName);
            if (file.exists()) {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                while ((line = br.readLine()) != null) {
                    sB.append(line);
                }
                br.close();
                return sB.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String textValue = "";
        try {
            AssetManager am = context.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open(pathName)));
            while ((line = br.readLine()) != null) {
                sB.append(line);
            }
            br.close();
            textValue = sB.toString();
        } catch (Exception e) {
        }
        return textValue;
    }

    /**
     * Asset only, with no hot-fix lookup; any failure gives "".
     */
    public static String getAssetString2(Context context, String pathName) {
        StringBuilder sB = new StringBuilder();
        String line = "";
        BufferedReader br = null;
        try {
            AssetManager am = context.getAssets();
            br = new BufferedReader(new InputStreamReader(am.open(pathName)));
            while ((line = br.readLine()) != null) {
                sB.append(line);
            }
            br.close();
        } catch (Exception e) {
            return "";
        }
        return sB.toString();
    }

    /**
     * Hot-fix file only; "" when it is absent or unreadable, with no asset fallback.
     */
    public static String getAssetStringLocal(Context context, String pathName) {
        StringBuilder sB = new StringBuilder();
        String line = "";
        BufferedReader br = null;
        try {
            if (HotFixManager.instance == null) {
                HotFixManager.instance = new HotFixManager();
            }
            File file = new File(FileUtils.getFilesDirPath(ContextUtil.context), ".neohot/" + pathName);
            if (file.exists()) {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                while ((line = br.readLine()) != null) {
                    sB.append(line);
                }
                br.close();
                return sB.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getPath(String fileNames) {
        NeoLog.i("getPath", "fileName" + fileNames, "");
        String dir = NeoManager.SD_CARD_PATH + "fenlevo/code/";
        File sdFilePath = new File(dir, fileNames);
        String assetPath = "file://android_asset/fenlevo/code/" + fileNames;
        File sdFile = new File(dir);
        if (!sdFile.exists()) {
            NeoLog.i("getPath", "mkdir", "");
            sdFile.mkdirs();
            return assetPath;
        } else if (sdFilePath.exists()) {
            NeoLog.i("getPath", "file exists", "");
            return sdFilePath.getPath();
        } else {
            NeoLog.i("getPath", "file not exists, use asset", "");
            return assetPath;
        }
    }


    public static String getFielPath(String path, String fileNames) {
        NeoLog.i("getFielPath", "fileName:" + fileNames + " , dir:" + path, "");
        String dir = NeoManager.SD_CARD_PATH + "fenlevo/" + path + "/";
        String assetPath = "assets://fenlevo/" + path + "/" + fileNames;
        if (TextUtils.isEmpty(path)) {
            NeoLog.i("getFielPath", "file null", "");
            dir = NeoManager.SD_CARD_PATH + "fenlevo/";
            assetPath = "assets://fenlevo/" + fileNames;
        }

        File sdFilePath = new File(dir, fileNames);
        File sdFile = new File(dir);
        if (!sdFile.exists()) {
            NeoLog.i("getFielPath", "tempfile not exists", "");
            sdFile.mkdirs();
            return assetPath;
        } else if (sdFilePath.exists()) {
            NeoLog.i("getFielPath", "file exists:" + fileNames, "");
            return sdFilePath.getPath();
        } else {
            return assetPath;
        }
    }

    /**
     * Overwrites the file, writing each element in the platform charset followed by CRLF. A null
     * list throws at the log line before the try. The stream may be closed twice, which
     * FileOutputStream tolerates.
     */
    public static void saveFile(String fileName, List<String> list) {
        NeoLog.i("saveFile", "fileName：" + fileName + "，list：" + list.size(), "");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            for (String object : list) {
                out.write(object.toString().getBytes());
                out.write("\r\n".getBytes());
            }
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Despite its name, oldfile is the destination at newPath. An existing destination is deleted
     * first, then the source is copied in 1 KB chunks. The result becomes true once the copy is
     * flushed. The MD5 is only logged.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean run = false;
        try {
            int byteread = 0;
            File oldfile = new File(newPath);
            NeoLog.i("copyFile", "################oldPath :" + oldPath + "  ####newPath:" + newPath, "");

            if (oldfile.exists()) {//文件存在时
                NeoLog.i("copyFile", "################delet newFile is exist.", "");
                oldfile.delete();
            }
            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            FileOutputStream fs = new FileOutputStream(oldfile);
            byte[] buffer = new byte[1024];

            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.flush();
            fs.close();
            run = true;
            String md5 = getFileMD5(oldfile);
            NeoLog.i("copyFile", "ShieldMangerMd5 localMd5:", md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return run;
    }

    public static String getFileMD5(File file) {
        try {
            if (!file.isFile()) {
                return "";
            }
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // BigInteger drops leading zero nibbles, so the hex string is left-padded to 32
            // characters. A digest starting 0x0a prints 31 characters and gets one "0" added.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5 = bigInt.toString(16);
            if (md5.length() < 32) {
                NeoLog.d("md5 lose zero");
                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }
            }
            return md5;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Checks only for the file directly under the fenlevo directory on external storage.
     */
    public static boolean checkFile(String file) {
        String dir = NeoManager.SD_CARD_PATH + "fenlevo/";
        File sdFile = new File(dir, file);
        if (sdFile.exists()) {
            NeoLog.i("checkFile", "file exists", "");
            return true;
        }
        return false;
    }

    public static boolean isEmail(String email) {
        // Uses the platform email pattern; a null argument throws NullPointerException.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean checkPlatform(Context context) {
        boolean isExit = false;
        AssetManager am = context.getAssets();
        try {
            // True only when the first entry listed under the "NeoPlatform" asset folder is itself
            // named "NeoPlatform". A missing folder or an empty list gives false.
            String[] files = am.list("NeoPlatform");
            if (files.length > 0) {
                if (files[0].equals("NeoPlatform")) {
                    isExit = true;
                    NeoLog.i("checkPlatform", "NeoPlatform exists", "");
                } else {
                    NeoLog.i("checkPlatform", "NeoPlatform not exists！！！！", "");
                }
            }
        } catch (Exception e) {
            NeoLog.e("checkPlatform", "Exception:", e);
        }

        return isExit;
    }

    /**
     * Returns true when the password is rejected. That happens when it is under 8 characters, has
     * one character four times in a row, or lacks two distinct classes among lowercase, uppercase,
     * digits and other characters. Examples: "abc" and "aaaa1234" are rejected by the first two
     * checks, "abcdefgh" by the pattern, and "abcd1234" is accepted (false).
     */
    public static boolean checkPassword(String password) {
        if (checkPasswordlength(password)) {
            return true;
        }
        if (checkPasswordditto(password)) {
            return true;
        }

        Pattern pattern = Pattern.compile("((?=.*?[a-z])(?=.*?[0-9])|(?=.*?[a-z])(?=.*?[A-Z])|(?=.*?[a-z])(?=.*?[^a-zA-Z0-9])|(?=.*?[A-Z])(?=.*?[0-9])|(?=.*?[A-Z])(?=.*?[^ a-zA-Z0-9])|(?=.*?[0-9])(?=.*?[^a-zA-Z0-9])).{8,}$");
        Matcher matcher = pattern.matcher(password);
        if (matcher.find()) {
            NeoLog.i("checkPassword", "checkPassword matches", "");
            return false;
        }
        return true;
    }

    public static boolean checkPasswordlength(String password) {
        NeoLog.i("checkPasswordlength", "checkPasswordlength", "");
        // True means too short: 7 characters gives true, and 8 gives false.
        if (password.length() < 8) {
            NeoLog.i("checkPasswordlength", "checkPasswordlength false", "");
            return true;
        }
        return false;
    }

    public static boolean checkPasswordditto(String password) {
        NeoLog.i("checkPasswordditto", "checkPasswordditto", "");
        // Matches one character followed by three copies of itself: "aaaa" matches, "aaa" does
        // not.
        Pattern pattern = Pattern.compile("(.)\\1{3}");
        Matcher matcher = pattern.matcher(password);
        if (matcher.find()) {
            NeoLog.i("checkPasswordditto", "checkPasswordditto matches false", "");
            return true;
        }
        return false;
    }

    public static void setPassWord(EditText edit) {
        edit.setKeyListener(new AsciiKeyListener());
    }

    public static void setZifu(EditText edit) {
        edit.setKeyListener(new AccountKeyListener());
    }

    public static void openInput(EditText username) {
        //requestFocus()方法只是获取光标
        try {
            username.requestFocus();
            // The keyboard request is posted 200 ms after requestFocus rather than run at once;
            // any exception is ignored.
            username.postDelayed(new ShowKeyboardTask(username), 200);
        } catch (Exception e) {

        }
    }

    public static void showToast(Activity act, String content, int code) {
        // Appends the code in parentheses: "Failed" with 3 shows "Failed(3)".
        String msg = content + "(" + code + ")";
        ToastHelper.toast(act, msg);
    }

    public static void comingSoon(Context content) {
        ToastHelper.toast(content, "Coming Soon");
    }

    public static void copyString(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with plain text; "Label" is the clip's description label.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    /**
     * 生成由数字和大小写字母组成的随机字符串
     */
    public static String createRandomCharData(int length) {
        StringBuilder sb = new StringBuilder();
        Random typeRandom = new Random();
        Random charRandom = new Random();
        for (int i = 0; i < length; i++) {
            // Each position first picks one of three classes with equal chance: digit, A-Z (codes
            // 65..90) or a-z (97..122). So any single digit appears with chance 1/30, and any
            // single letter with 1/78. A length of 0 or less gives "".
            int type = typeRandom.nextInt(3);
            switch (type) {
                case 0:
                    sb.append(charRandom.nextInt(10));
                    break;
                case 1:
                    sb.append((char) (charRandom.nextInt(26) + 65));
                    break;
                case 2:
                    sb.append((char) (charRandom.nextInt(26) + 97));
                    break;
            }
        }
        return sb.toString();
    }


    public static Bitmap getImage(String imgData) {
        // Input is Base64 image data, not a URL. Invalid Base64 throws IllegalArgumentException,
        // and bytes that are not an image give null.
        byte[] bytes = Base64.decode(imgData, Base64.DEFAULT);
        Bitmap img = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return img;
    }

    public static int getColor(Context context, String colorName) {
        // Looks up the color resource by name through ResUtil. An unknown name gives id 0, which
        // makes ContextCompat.getColor throw.
        int color = ResUtil.getInstance(context).getIdentifier(colorName, "color");
        int colorId = ContextCompat.getColor(context, color);
        return colorId;
    }

    /**
     * 创建矩形图形
     *
     * @param color  颜色
     * @param stroke 描边颜色
     * @param wight  描边宽度
     * @param r      圆角半径
     * @return 形状图形
     */
    public static GradientDrawable createRectangleDrawable(int color, int stroke, int wight, float r) {
        // Stroke width and corner radius are in pixels; if any setter throws, a blank drawable is
        // returned.
        try {

            GradientDrawable drawable = new GradientDrawable();
            //设置为矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            //设置图形的颜色
            drawable.setColor(color);
            //设置边框的宽度和颜色
            drawable.setStroke(wight, stroke);
            //统一设置四个角的弧度
            drawable.setCornerRadius(r);
            return drawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {

            // On Play Games for PC builds the method returns true at once, without updating
            // NeoData's network type or name.
            if (isGooglePC(context)) {
                return true;
            }
            try {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                // Stores a type code and name in NeoData, read by event payloads: 2 "wifi", 3
                // "VPN", 1 "mobile", 4 "other". No active network makes getActiveNetworkInfo
                // return null, which the catch records as 0 "none" and reports as false.
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    NeoData.getInstance().setNetworkType(2);
                    NeoData.getInstance().setNetworkData("wifi");
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                    NeoData.getInstance().setNetworkType(3);
                    NeoData.getInstance().setNetworkData("VPN");
                } else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    NeoData.getInstance().setNetworkType(1);
                    NeoData.getInstance().setNetworkData("mobile");
                } else {
                    NeoData.getInstance().setNetworkType(4);
                    NeoData.getInstance().setNetworkData("other");
                }
                return mNetworkInfo.isAvailable();
            } catch (Exception e) {
                NeoData.getInstance().setNetworkType(0);
                NeoData.getInstance().setNetworkData("none");
                NeoLog.e("isNetworkConnected", "isNetworkConnected Exception:", e);
                return false;
            }

        }
        return false;
    }

    /**
     * 判断是否运行在 Google Play PC 客户端
     *
     * @param context
     * @return true:是google pc false:不是google pc
     */
    public static boolean isGooglePC(Context context) {
        boolean b = false;
        try {
            NeoLog.i("isGooglePC", "isGooglePC?", "");
            PackageManager packageManager = context.getPackageManager();
            // Checks the system feature flag of Play Games for PC.
            b = packageManager.hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    public static boolean isSystemNotSupportAr() {
        try {
            // True only when the SDK language is "ar" but the device's default language is not;
            // every other case, including errors, gives false.
            if ("ar".equals(NeoManager.getInstance().getLanguage())) {
                return !"ar".equals(LanguageUtils.getDefaultLanguage());
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean hasBind() {
        return isTransfer("bind");
    }

    /**
     * Returns false only when the open platform is on and the key's value in the platform JSON is
     * "true". A closed platform, a value of "false", any other value, or a missing key all give
     * true. So hasBind returns false exactly when "bind" is "true".
     */
    public static boolean isTransfer(String key) {
        try {
            if (!NeoManager.getInstance().getIsOpenPlatform()) {
                return true;
            }
            if (NeoManager.getInstance().getPlatJson().getString(key).equals("false")) {
                return true;
            }
            if (NeoManager.getInstance().getPlatJson().getString(key).equals("true")) {
                return false;
            }
        } catch (Exception e) {
            NeoLog.e("isTransfer", "Exception:", e);
        }
        return true;
    }

    /**
     * Kept between calls: when neither of the first two branches in showLoginToast runs, a message
     * chosen on an earlier call is reused, and the later fallbacks are skipped.
     */
    private static String loginSuccess = "";


    /**
     * Message order: the FA text when NeoData.isFa(), then a text reserved for game id "184", then
     * "Neo_smallLogin<gameId>" if that key exists, then "Neo_smallLoginText", then
     * "Neo_login_success".
     */
    public static void showLoginToast(Activity act) {
        try {
            if (NeoData.getInstance().isFa()) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLoginFA");
            } else if (NeoData.getInstance().getGameId().equals("184")) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLoginBx");
            }
            if (TextUtils.isEmpty(loginSuccess)) {
                if (NeoLanguageData.getInstance().containsKey("Neo_smallLogin" + NeoData.getInstance().getGameId())) {
                    loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLogin" + NeoData.getInstance().getGameId());
                }
            }
            if (TextUtils.isEmpty(loginSuccess)) {
                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_smallLoginText");
            }
            if (TextUtils.isEmpty(loginSuccess))

                loginSuccess = "" + NeoLanguageData.getInstance().getString("Neo_login_success");

            showTopToast(act, loginSuccess);

        } catch (Exception e) {
            NeoLog.e("showLoginToast", "showLoginToast Exception", e);
            e.printStackTrace();
        }
    }

    /**
     * 点击登录后提示 账号类型
     *
     * @param act
     * @param type
     */
    public static void showLoginToastNew(Activity act, String type) {
        // The "{$$$}" placeholder is replaced with the account type name. No toast is shown if the
        // text is empty or the literal "null". ActivityToastTask is still scheduled 3000 ms later
        // in every case.
        try {
            String rewardTxt = NeoLanguageData.getInstance().getString("Neo_small_login_new");
            if (!TextUtils.isEmpty(rewardTxt) && !"null".equals(rewardTxt)) {
                rewardTxt = rewardTxt.replace("{$$$}", getUserTypeName(type));
                showTopToast(act, rewardTxt);
            }
            ThreadUtil.runPostDelayed(new ActivityToastTask(act), 3000);
        } catch (Exception e) {
        }
    }

    /**
     * 账号类型名称
     * 0 FENLEVO
     * 1 Facebook
     * 2 Google
     * 5 Guest
     * 6 FENLEVO
     * 8 HUAWEI
     * 10 Discord
     * 11 Mircosoft
     * 12 FENLEVO
     * 16 Amazon
     * 17 Vkontakte
     * 其他 空字符串
     */
    public static String getUserTypeName(String type) {
        // Unparsable input leaves the type at 0, giving the same name as type 0. Known codes map
        // to fixed names, and any other number, such as 3, gives "".
        int in = 0;
        try {
            in = Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name = "FENLEVO";
        switch (in) {
            case 0:
                name = "FENLEVO";
                break;
            case 1:
                name = "Facebook";
                break;
            case 2:
                name = "Google";
                break;
            case 5:
                name = "Guest";
                break;
            case 6:
                name = "FENLEVO";
                break;
            case 8:
                name = "HUAWEI";
                break;
            case 10:
                name = "Discord";
                break;
            case 11:
                name = "Mircosoft";
                break;
            case 12:
                name = "FENLEVO";
                break;
            case 16:
                name = "Amazon";
                break;
            case 17:
                name = "Vkontakte";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }


    public static void showTopToast(Activity act, String msg) {
        try {
            // Builds a toast with a custom view at the top of the screen. Each color is taken from
            // a named color resource when it exists. Otherwise the ThemeColors in SdkHolder supply
            // it: background from getStrokeColor, stroke from getShadowColor, text from
            // getBackgroundColor. If SdkHolder has none, transparent or white is used.
            Toast toast = new Toast(act);
            RelativeLayout rl = new RelativeLayout(act);
            int primaryColor = 0;
            int strokeColor = 0;
            int nameid = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_bg", "color");
            if (nameid > 0) {
                int bgColor = ContextUtil.context.getResources().getColor(nameid);
                primaryColor = bgColor;
            } else {
                ThemeColors colors = SdkHolder.instance;
                primaryColor = colors != null ? colors.getStrokeColor() : Color.parseColor("#00000000");
            }

            int strokeColorId = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_border", "color");
            if (strokeColorId > 0) {
                strokeColor = ContextUtil.context.getResources().getColor(strokeColorId);
            } else {
                ThemeColors colors = SdkHolder.instance;
                strokeColor = colors != null ? colors.getShadowColor() : Color.parseColor("#00000000");
            }

            // With a stroke width of 0 the stroke color has no visible effect; only the 20 px
            // rounded fill shows.
            GradientDrawable myGrad = createRectangleDrawable(primaryColor, strokeColor, 0, 20);
            rl.setBackground(myGrad);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(//
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            TextView text = new TextView(act);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtil.getInstance(act).getDimen("neo_small_login_font_size"));

            // Two spaces on each side act as horizontal padding inside the wrap-content text view.
            text.setText("  " + msg + "  ");
            int fontColorId = ResUtil.getInstance(ContextUtil.context).getIdentifier("neo_small_login_font_color", "color");
            int fontColor;
            if (fontColorId > 0) {
                fontColor = ContextUtil.context.getResources().getColor(fontColorId);
            } else {
                ThemeColors colors = SdkHolder.instance;
                fontColor = colors != null ? colors.getBackgroundColor() : Color.parseColor("#ffffff");
            }
            text.setTextColor(fontColor);
            text.setGravity(Gravity.CENTER);
            rl.addView(text, params);

            toast.setView(rl);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static void setBack(Activity context, RelativeLayout rl, Dialog dialog, String tag) {
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(//
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 30 dp square close icon at the parent's right edge, with 3 dp right and top margins. A
        // click goes to NoticeButtonClickListener with the tag and dialog, and pressing scales it
        // through setOnTouch.
        closeParams.height = (int) DimensionUtil.toPixels(context,
                TypedValue.COMPLEX_UNIT_DIP, 30);
        closeParams.width = (int) DimensionUtil.toPixels(context,
                TypedValue.COMPLEX_UNIT_DIP, 30);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                3, context.getResources().getDisplayMetrics());
        closeParams.topMargin = (int) DimensionUtil.toPixels(context,
                TypedValue.COMPLEX_UNIT_DIP, 3);
        ImageView close = new ImageView(context);
        close.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/delet"));
        close.setOnClickListener(new NoticeButtonClickListener(tag, dialog));
        NeoUtils.setOnTouch(close, true);
        rl.addView(close, closeParams);
    }

    /**
     * Stores the socket endpoint with account, time and SDK version as JSON under the package
     * name. getTimes may block on a request before anything is written.
     */
    public static void serverMsg(Activity activity, String account, String socketDomain, String socketPort) {
        try {
            NeoLog.i("serverMsg", "setNetWorkFile serverMsg:", socketDomain);
            JSONObject msg = new JSONObject();
            msg.put("account", account);
            msg.put("socket_domain", socketDomain);
            msg.put("socket_port", socketPort);
            msg.put("time", getTimes(false));
            msg.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            setNetWorkFile(activity, msg.toString());
        } catch (Exception e) {
            NeoLog.e("serverMsg", "setNetWorkFile getCommon Exception:", e);
        }
    }

    public static void setNetWorkFile(Activity context, String arr) {
        try {
            NeoLog.i("setNetWorkFile", "setNetWorkFile :", arr);
            // The JSON string is stored through SpHelperClient under this app's package name.
            SpHelperClient.putValue(context.getPackageName(), arr);
        } catch (Exception e) {
            NeoLog.e("setNetWorkFile", "setNetWorkFile Exception", e);
        }
    }

    public static void setNewBackgroud(Activity context, RelativeLayout rl, int width, boolean hideTop) {
        try {
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(//
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    25, context.getResources().getDisplayMetrics());
            bottomParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    25, context.getResources().getDisplayMetrics());
            // -1 is RelativeLayout.TRUE; it pins the 25 dp image to the bottom-right corner.
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            ImageView iv = new ImageView(context);
            iv.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/right_buttom"));
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(//
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            topParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40, context.getResources().getDisplayMetrics());
            topParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    100, context.getResources().getDisplayMetrics());
            topParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            topParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics());
            ImageView iv2 = new ImageView(context);
            iv2.setImageBitmap(ResUtil.getBitmap(context, "fenlevo/img/right_top"));
            // With hideTop the top image is marked GONE and never added to the layout.
            if (hideTop) {
                iv2.setVisibility(View.GONE);
            } else {
                rl.addView(iv2, topParams);
            }

            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(//
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    3, context.getResources().getDisplayMetrics());
            lineParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    width, context.getResources().getDisplayMetrics());
            lineParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    0, context.getResources().getDisplayMetrics());
            TextView tv = new TextView(context);
            // The line is width dp wide and 3 dp high, and its fill color comes from the
            // "colorMediumSeaGreen" resource.
            int bg = getColor(context, "colorMediumSeaGreen");

            tv.setBackground(createRectangleDrawable(bg, Color.WHITE, 0, 0));
            // Children added later draw above earlier ones: the top image first, then the corner
            // image, then the line.
            rl.addView(iv, bottomParams);
            rl.addView(tv, lineParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getKeyHash(Context context) {
        return SignUtil.getKeyHash(context);
    }

    public static String getStringFromMetaData(Context context, String name) {
        String str = null;
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing metadata bundle throws and is caught, giving null. A key absent or holding
            // a non-string value also gives null, since Bundle.getString returns null on a type
            // mismatch.
            str = appInfo.metaData.getString(name);
        } catch (Exception e) {
            NeoLog.e("getStringFromMetaData 参数设置错误, 请检查！");
            e.printStackTrace();
        }
        return str;
    }

    public static int getBatteryPct(Activity activity) {

        // A null receiver returns the last sticky battery broadcast without registering anything.
        Intent ifilter = activity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = ifilter.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        int scale = ifilter.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Integer percentage: level 37 with scale 50 gives 74.
        int battery = level * 100 / scale;

        return battery;
    }


    /**
     * The error text goes only to NeoLog.aMI; the logged event carries an empty error and isReport
     * false.
     */
    public static void loginClick(final String stage, final int isSuccess, final String error) {
        try {
            logOnClick(stage, isSuccess, "", false);
            NeoLog.aMI(stage, String.valueOf(isSuccess), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logOnClick(final String stage, final int isSuccess) {
        try {
            logOnClick(stage, isSuccess, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names here are throttled per name with their own timestamps, instead of the single shared
     * slot used for all other names.
     */
    private static HashSet<String> methodSet = new HashSet<String>() {
        {
            add("levelUp");
        }
    };
    /**
     * Time of the last accepted call for each throttled name; blocked calls do not update it.
     */
    private static ConcurrentHashMap<String, Long> methodTimeMap = new ConcurrentHashMap<>();

    /**
     * firstTime and fun form one slot shared by all names outside methodSet: the time and name of
     * the last accepted call.
     */
    private static volatile long firstTime = 0; // first click time

    private static String fun = "";     // click method name

    /**
     * Resets only the shared slot and ignores methodName; per-name times in methodTimeMap stay.
     */
    public static synchronized void clear(String methodName) {
        firstTime = 0;
        fun = "";

    }

    /**
     * Returns true when the call should be blocked. Names in methodSet are blocked unless more
     * than 1500 ms have passed since their last accepted call, so "levelUp" at 0 ms passes, at
     * 1500 is blocked, and at 1501 passes. Other names share one slot. A call passes when it is
     * the first, more than 1000 ms after the last accepted one, or for a different name. For
     * example, "login" at 0 passes, at 600 is blocked, "pay" at 700 passes, and "login" at 900
     * passes.
     */
    public static synchronized boolean onCheck(String methodName, final Activity activity, boolean isToast) {
        long secondTime = System.currentTimeMillis();
        NeoLog.i("onCheck", " onCheck::" + methodName, "");
        if (methodSet.contains(methodName)) {
            if (!methodTimeMap.containsKey(methodName)) {
                long second = System.currentTimeMillis();
                methodTimeMap.put(methodName, second);
            } else {
                Long lastTime = methodTimeMap.get(methodName);
                if (lastTime != null && secondTime - lastTime > 1500) {
                    long second = System.currentTimeMillis();
                    methodTimeMap.put(methodName, second);
                } else {
                    secondTime = System.currentTimeMillis();
                    NeoLog.i("onCheck", " onCheck: Do not click more than 1 seconds!:" + fun, "");
                    if (isToast) {
                        LocalizedToastWithBuilder.appendToast("Neo_onCheck_onesecond", new StringBuilder(""), activity);
                    }
                    return true;
                }
            }
            return false;
        }
        if (firstTime == 0) {// the first click
            firstTime = secondTime;
            fun = methodName;
            return false;
        }
        if (firstTime != 0 && secondTime - firstTime > 1000) {// click more than 1 second
            firstTime = secondTime;
            fun = methodName;
            return false;
        }
        // endsWith rather than equals, so a name that is a suffix of the previous one, such as
        // "Login" after "userLogin", is also blocked.
        if (fun.endsWith(methodName)) {// click the same button less than 1 second
            NeoLog.i("onCheck", " onCheck: Do not click more than 1 seconds!:" + fun, "");
            if (isToast) {
                LocalizedToastWithBuilder.appendToast("Neo_onCheck_onesecond", new StringBuilder(""), activity);
            }

            return true;
        } else {
            firstTime = secondTime;
            fun = methodName;
            return false;
        }
    }

    public static void logOnClick(final String stage, final int isSuccess, final String error) {

        // This overload always reports, the same as the two-argument form.
        logOnClick(stage, isSuccess, error, true);
    }

    public static void logOnClick(final String stage, final int isSuccess, final String error, boolean isReport) {

        NeoLog.i("logOnClick", "logOnClick" + stage, "");
        // LogEventTask builds and sends the event on a worker, so this returns at once.
        ThreadUtil.runInSubThread(new LogEventTask(stage, isSuccess, error, isReport));

    }

    /**
     * to decrypt
     *
     * @param encryptedData  base64 encoded data to decrypt
     * @param privateKeyPath base64 encoded private key
     * @return decrypted data
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decrypt(String encryptedData, String privateKeyPath) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The data is Base64 ciphertext, and despite its name the second argument is the Base64
        // PKCS#8 private key itself. The cipher is the provider's default for "RSA". The plaintext
        // is decoded with the platform charset.
        byte[] encrypted = Base64.decode(encryptedData.getBytes("UTF-8"), Base64.DEFAULT);
        byte[] privateKey = Base64.decode(privateKeyPath, Base64.DEFAULT);
        NeoLog.i("decrypt", "privateKey decoded.length:" + privateKey.length, "");
        KeyFactory keyfactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rSAPrivateKey = (RSAPrivateKey) keyfactory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));

        Cipher cipher = Cipher.getInstance("RSA");

        cipher.init(Cipher.DECRYPT_MODE, rSAPrivateKey);

        byte[] bcd = cipher.doFinal(encrypted);

        String decryptedData = new String(bcd);
        return decryptedData;
    }

    /**
     * 用公钥解密
     *
     * @param encryptedData base64编码的加密数据
     * @param publicKeyPath base64编码的公钥
     * @return
     */
    public static String decryptByPublicKey(String encryptedData, String publicKeyPath) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Decrypts in 128-byte blocks, which matches ciphertext from a 1024-bit key. The input
        // must be a run of such blocks. A 300-byte input is split into 0–127, 128–255 and 256–299,
        // the last block being 44 bytes. The pieces are joined and read as UTF-8.
        byte[] encrypted = Base64.decode(encryptedData, Base64.DEFAULT);
        byte[] keyBytes = Base64.decode(publicKeyPath, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int inputLen = encrypted.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > 128) {
                cache = cipher.doFinal(encrypted, offSet, 128);
            } else {
                cache = cipher.doFinal(encrypted, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than added to, so each block
            // starts at a multiple of 128.
            offSet = i * 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return new String(decryptedData, "UTF-8");
    }
}
