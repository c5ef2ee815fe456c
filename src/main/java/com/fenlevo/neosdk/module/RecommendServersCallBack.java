/*
 * Receives the server list requested by EnterServerTask. A successful list is tagged with
 * isRecommend "0" and passed to the task's EnterServersCallBack. Failures are passed on as they
 * are. The four connection and my-server-list events are ignored.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class RecommendServersCallBack implements ServersCallBack {
    public final EnterServerTask task;

    public RecommendServersCallBack(EnterServerTask task) {
        this.task = task;
    }

    @Override
    public final void onServersListSuccess(String dataStr) {
        NeoLog.s("enterServer:onServersListSuccess", "data", "");
        try {
            // put overwrites any isRecommend already in the data. If dataStr does not parse as a
            // JSON object, the exception is logged and the original string is forwarded unchanged.
            JSONObject jsonObejct = new JSONObject(dataStr);
            jsonObejct.put("isRecommend", "0");
            dataStr = jsonObejct.toString();
            NeoLog.i("enterServer:onServersListSuccess", "success", dataStr);
        } catch (Exception e) {
            NeoLog.e("enterServer:onServersListSuccess", "Exception", e);
        }
        task.callBack.onServersListSuccess(dataStr);
    }

    @Override
    public final void onServersListFail(int errCode, String msg) {
        NeoLog.s("enterServer:onServersListFail", "code=" + errCode + "  error=" + msg, "");
        task.callBack.onServersListFail(errCode, msg);
    }

    @Override
    public final void onConnectServerSucess() {

    }

    @Override
    public final void onConnectServerFail(int errCode, String msg) {

    }

    @Override
    public final void onMyServersListSucess(String msg) {

    }

    @Override
    public final void onMyServersListFail(int errCode, String msg) {

    }
}
