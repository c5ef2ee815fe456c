/*
 * Asks the server to delete data for an account, server and role, and reports the outcome on the
 * activity's UI thread through runner classes wrapping the OperateCallBack. The parameters are
 * serialised, encrypted with the configured secret and iv, signed, and posted to the delete URL.
 * Code 0 runs SuccessRunner, and any other code runs ErrorCallbackRunnable with the code and
 * message. On a socket timeout the task waits five seconds and queues a fresh copy of itself on a
 * sub thread, counting attempts on the shared ConfigHolder. Other failures run OperateErrorTask
 * and upload the exception.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteServerDataTask implements Runnable {
    /**
     * Holds the retry state shared by every timed-out task built on it, including the copies it
     * spawns, which all read and increase its retries counter.
     */
    public final ConfigHolder retryHost;
    public final String account;
    public final String serverId;
    public final String roleId;
    public final String status;
    public final Activity activity;
    public final OperateCallBack callback;

    public DeleteServerDataTask(ConfigHolder retryHost, String account, String serverId, String roleId, String status, Activity activity, OperateCallBack callback) {
        this.retryHost = retryHost;
        this.account = account;
        this.serverId = serverId;
        this.roleId = roleId;
        this.status = status;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The timestamp is sent only inside the encrypted payload.
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            // The key hash and signature MD5 come from the NeoManager context, not from the
            // activity passed in.
            params.put("hashValue", SignUtil.getKeyHash(NeoManager.getInstance().getContext()));
            params.put("md5Value", SignUtil.getSignMd5(NeoManager.getInstance().getContext()));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", this.account);
            params.put("serverId", this.serverId);
            params.put("roleId", this.roleId);
            params.put("timestamp", timestamp);
            params.put("status", this.status);
            String jsonInput = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encrypted = NeoUtils.getData(jsonInput, secret, iv).replaceAll("\r\n|\r|\n", "");
            String signature = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer form repeats account, server and role in clear next to the ciphertext,
            // while status and timestamp travel only inside it.
            HashMap data = new HashMap<>();
            data.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            data.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            data.put("account", this.account);
            data.put("serverId", this.serverId);
            data.put("roleId", this.roleId);
            data.put("data", encrypted);

            HttpResult httpResult = new HttpResult();
            String response = httpResult.dataPost(NeoUrl.getdelUrl(), data, encrypted, signature);

            NeoLog.i("operateServerData", "deleteServerData:", response);
            // If "code" or "msg" is missing, a JSONException is thrown; the generic catch below
            // sends it to OperateErrorTask.
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            String msg = json.getString("msg");

            if (code == 0) {
                // Results are posted to the activity's UI thread because this code runs on a
                // worker thread.
                this.activity.runOnUiThread(new SuccessRunner(this));
                NeoLog.i("operateServerData", "deleteServerData success!", "");
            } else {
                NeoLog.i("operateServerData", "deleteServerData error!", String.valueOf(code));
                this.activity.runOnUiThread(new ErrorCallbackRunnable(this, code, msg));
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // Retry logic using retryHost
            ConfigHolder host = this.retryHost;
            Activity act = this.activity;
            String sid = this.serverId;
            String rid = this.roleId;
            String st = this.status;
            String acc = this.account;
            OperateCallBack cb = this.callback;

            NeoLog.i("deleteretry", "deleteretry Will try again soon", "");
            try {
                // The retry count lives on the shared ConfigHolder, so all timed-out tasks on
                // it share one count. From six on, a timeout is counted and reported as an error.
                if (host.retries < 6) {
                    // The sleep blocks this worker thread; the retry itself runs as a new task on
                    // another sub thread.
                    Thread.sleep(5000);
                    // A retry is skipped only when serverId, roleId and status are all empty; in
                    // that case nothing is queued and no callback runs, though the counter below
                    // still grows.
                    if (TextUtils.isEmpty(sid) && TextUtils.isEmpty(rid) && TextUtils.isEmpty(st)) {
                        NeoLog.e("operateServerData", "serverId or roleId is null!", "");
                    } else {
                        ThreadUtil.runInSubThread(
                                new DeleteServerDataTask(host, acc, sid, rid, st, act, cb)
                        );
                    }
                    // The logged count is the value before the increment below, so the first retry
                    // logs 0.
                    NeoLog.i("deleteretry", "deleteretry retryTime :  " + host.retries, "");
                } else {
                    act.runOnUiThread(new OperateErrorTask(this, e));
                }
                // The count rises on every timeout, whether or not it retried; starting from 0,
                // timeouts one to six retry at counts 0 to 5, and the seventh, at count 6, goes to
                // OperateErrorTask.
                host.retries++;
            } catch (InterruptedException ex) {
                // An interrupted wait gives up without retrying and reports the interruption as an
                // error.
                ex.printStackTrace();
                act.runOnUiThread(new OperateErrorTask(this, ex));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure, such as a malformed response, reaches the activity as
            // OperateErrorTask and is uploaded with the delete URL.
            this.activity.runOnUiThread(new OperateErrorTask(this, e));
            // Only non-timeout failures reach this upload; the timeout path above uploads nothing.
            LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.getdelUrl(), e);
        }
    }
}
