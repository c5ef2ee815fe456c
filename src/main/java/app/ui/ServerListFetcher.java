/*
 * Fetches the server list and decides what the ConfigHolder receives. run builds a GET request
 * from the constructor's values plus app ids, the account and SDK settings, then reads code, msg
 * and data from the reply. On code 0 it may blank data and show a dialog through MaintenanceDialog
 * before passing the JSON string to handleServerListSuccess; any other code, a timeout or another
 * exception becomes a ServersFailNotifier posted to the holder activity's UI thread, plus a click
 * log. The callback and the holder's activity are used on every path.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListFetcher implements Runnable {

    public final String type;
    public final String pageNum;
    /**
     * An empty or null serverId means a list request: its code-0 result goes straight to the
     * holder, and failures also log a reServerHttp line.
     */
    public final String serverId;
    public final String utcIdentifier;
    public final String columns;
    public final String limit;
    public final String sortOrder;
    public final ServersCallBack callback;
    public final ConfigHolder manager;

    public ServerListFetcher(ConfigHolder manager, String serverId, String utcIdentifier, String columns, String type, String pageNum, String limit, String sortOrder, ServersCallBack callback) {
        this.manager = manager;
        this.serverId = serverId;
        this.utcIdentifier = utcIdentifier;
        this.columns = columns;
        this.type = type;
        this.pageNum = pageNum;
        this.limit = limit;
        this.sortOrder = sortOrder;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String sb;
        try {
            UserInfo callBack = null;
            try {
                // A failing account lookup is only logged; the request still goes out, with an
                // empty account.
                UserInfo loginInfo = LoginManager.getInstance().getUserLoginInfo(this.manager.activity);
                callBack = loginInfo;
            } catch (Exception e) {
                NeoLog.e("getServerHttp", "android getServerHttp#######info Exception:", e);
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            if (callBack != null) {
                hashMap.put("account", callBack.getAccount());
            } else {
                hashMap.put("account", "");
            }
            hashMap.put("serverId", this.serverId);
            hashMap.put("utcIdentifier", utcIdentifier);
            hashMap.put("columns", columns);
            hashMap.put("type", type);
            hashMap.put("pageNum", pageNum);
            hashMap.put("limit", limit);
            // isTest, version and unityVersion are copied from SdkInitializer as they stand at run
            // time.
            hashMap.put("isTest", SdkInitializer.getInstance().googlePcMode);
            hashMap.put("version", SdkInitializer.getInstance().breakText);
            hashMap.put("unityVersion", SdkInitializer.retryCount);
            // doGet returns the reply text on the thread running run; results reach the UI only
            // through the holder or runOnUiThread.
            String response = new HttpResult().doGet(NeoUrl.serverList(), hashMap);
            NeoLog.i("getServerHttp", "getServerHttp result:", response);
            // A reply that is not JSON, or lacks code or msg, throws and is reported below with
            // code 1902017.
            JSONObject responseJson = new JSONObject(response);
            int code = responseJson.getInt("code");
            String msg = responseJson.getString("msg");
            String result;
            if (code == 0) {
                // With game_status 0 and review off, data is replaced by an empty string, and a
                // logged-in user also triggers a ThreadCheckListener; any other game_status, or
                // review mode, passes the raw reply on.
                if (responseJson.getInt("game_status") == 0 && !NeoManager.getInstance().isReview()) {
                    if (LoginManager.getInstance().isLogin()) {
                        ThreadUtil.checkThread(new ThreadCheckListener(this));
                    }
                    responseJson.put("data", "");
                    result = responseJson.toString();
                } else {
                    result = response;
                }
                // With no serverId there is no server to check, so the result, blanked or not,
                // goes straight to the holder.
                if (TextUtils.isEmpty(this.serverId)) {
                    this.manager.handleServerListSuccess(result, sortOrder, limit, this.serverId, this.callback);
                    return;
                }
                // Data blanked above reads as an empty array, so a blanked reply skips the
                // per-server checks and is passed on as is.
                JSONArray dataArray = "".equals(responseJson.opt("data")) ? new JSONArray() : responseJson.getJSONArray("data");
                JSONObject firstServer;
                if (dataArray.length() == 0) {
                    this.manager.handleServerListSuccess(result, sortOrder, limit, this.serverId, this.callback);
                } else {
                    // Only the first entry decides the outcome.
                    firstServer = dataArray.getJSONObject(0);
                    // Status 4, which the log calls maintenance, blanks data and shows the dialog
                    // with the server name and first_opentime; the holder still gets a success
                    // call, with empty data.
                    if (firstServer.getInt("status") == 4) {
                        NeoLog.i("getServerHttp", "status:The server is under maintenance and the server is not opened!", "");
                        responseJson.put("data", "");
                        String emptiedResult = responseJson.toString();
                        long openTime = firstServer.getLong("first_opentime");
                        String serverName = firstServer.getString("server_name");
                        MaintenanceDialog maintenanceDialog = MaintenanceDialog.getInstance();
                        Activity activity = this.manager.activity;
                        ThreadUtil.checkThread(new ServerStatusTask(maintenanceDialog, activity, false, serverName, openTime, true));
                        this.manager.handleServerListSuccess(emptiedResult, sortOrder, limit, this.serverId, this.callback);
                    } else {
                        long firstOpenTime = firstServer.getLong("first_opentime");
                        // A first_opentime of 0, or one not later than NeoUtils.getTimes(false),
                        // lets the result through; e.g. 500 against 600 gives -100, so it passes.
                        if (firstOpenTime == 0) {
                            this.manager.handleServerListSuccess(result, sortOrder, limit, this.serverId, this.callback);
                        } else {
                            if (firstOpenTime - NeoUtils.getTimes(false) <= 0) {
                                this.manager.handleServerListSuccess(result, sortOrder, limit, this.serverId, this.callback);
                            } else {
                                // A later opening time shows the same dialog with that time; a
                                // failure there is only printed, and data is blanked either way
                                // before the success call.
                                try {
                                    String serverName = firstServer.getString("server_name");
                                    MaintenanceDialog maintenanceDialog = MaintenanceDialog.getInstance();
                                    Activity activity = this.manager.activity;
                                    ThreadUtil.checkThread(new ServerStatusTask(maintenanceDialog, activity, false, serverName, firstOpenTime, true));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                responseJson.put("data", "");
                                result = responseJson.toString();
                                this.manager.handleServerListSuccess(result, sortOrder, limit, this.serverId, this.callback);
                            }
                        }
                    }
                }
            } else if (code == 101) {
                if (!TextUtils.isEmpty(this.serverId)) {
                    sb = msg;
                    ConfigHolder listManager = this.manager;
                    ServersCallBack serversCallBack = this.callback;
                    NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                    // Failure callbacks are posted to the holder activity's UI thread, not called
                    // on the thread running run.
                    listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, code, sb));
                    NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
                    LogUploader.logApiWarning(NeoUrl.serverList(), "", HttpHelper.appendQuery(NeoUrl.serverList(), hashMap), response);
                    return;
                }
                sb = "getServerHttp error code:" + code + " , msg" + msg;
                ConfigHolder listManager = this.manager;
                ServersCallBack serversCallBack = this.callback;
                NeoLog.s("reServerHttp", "reproductHttp########", "");
                NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, code, sb));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
            } else {
                // Any other code: a reply type of 1 also toasts msg, the API warning is uploaded,
                // and the callback gets the code and msg.
                if (responseJson.has("type") && responseJson.getInt("type") == 1) {
                    ToastHelper.toast(this.manager.activity, msg);
                }
                LogUploader.logApiWarning(NeoUrl.serverList(), "", HttpHelper.appendQuery(NeoUrl.serverList(), hashMap), response);
                sb = msg;
                ConfigHolder listManager = this.manager;
                ServersCallBack serversCallBack = this.callback;
                NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, code, sb));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", code);
            }
        } catch (SocketTimeoutException e) {
            // A timeout is reported with code 1900001 and the exception message; the two serverId
            // cases differ only by the reServerHttp log.
            NeoLog.e("getServerHttp", "getServerHttp SocketTimeoutException:", e);
            if (!TextUtils.isEmpty(this.serverId)) {
                sb = "getServerHttp SocketTimeoutException:" + e.getMessage();
                ConfigHolder listManager = this.manager;
                ServersCallBack serversCallBack = this.callback;
                NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, 1900001, sb));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1900001);
            } else {
                sb = "getServerHttp SocketTimeoutException:" + e.getMessage();
                ConfigHolder listManager = this.manager;
                ServersCallBack serversCallBack = this.callback;
                NeoLog.s("reServerHttp", "reproductHttp########", "");
                NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, 1900001, sb));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1900001);
            }
        } catch (Exception e) {
            // Any other exception, JSON errors included, is reported with code 1902017 and also
            // uploaded through LogUploader.reportException.
            NeoLog.e("getServerHttp", "getServerHttp Exception:", e);
            if (!TextUtils.isEmpty(this.serverId)) {
                sb = "getServerHttp Exception:" + e.getMessage();
                ConfigHolder listManager = this.manager;
                ServersCallBack serversCallBack = this.callback;
                NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, 1902017, sb));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1902017);
            } else {
                sb = "getServerHttp Exception:" + e.getMessage();
                ConfigHolder listManager = this.manager;
                ServersCallBack serversCallBack = this.callback;
                NeoLog.s("reServerHttp", "reproductHttp########", "");
                NeoLog.i("serversListFail", "ServersManager ServersListFail:", sb);
                listManager.activity.runOnUiThread(new ServersFailNotifier(serversCallBack, 1902017, sb));
                NeoUtils.logOnClick("dc_neo_sdk_server_retuen", 1902017);
            }
            LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.serverList(), e);
        }
    }
}
