/*
 * Wraps another ServersCallBack. Each of the six events is logged and then forwarded to the
 * delegate with the same arguments, so the caller sees the same events it would see without the
 * wrapper. Only a successful server list is changed on the way through.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class LoggingServersCallBack implements ServersCallBack {
    public final ServersCallBack delegate;

    public LoggingServersCallBack(ServersCallBack delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectServerSucess() {
        NeoLog.i("onConnectServerSucess", "getServersList onConnectServerSucess", "");
        delegate.onConnectServerSucess();
    }

    @Override
    public final void onConnectServerFail(int errCode, String msg) {
        NeoLog.i("onConnectServerFail", "getServersList onConnectServerFail", "");
        delegate.onConnectServerFail(errCode, msg);
    }

    @Override
    public final void onMyServersListSucess(String msg) {
        NeoLog.i("onMyServersListSucess", "getServersList onMyServersListSucess", msg);
        delegate.onMyServersListSucess(msg);
    }

    @Override
    public final void onMyServersListFail(int errCode, String msg) {
        NeoLog.i("onMyServersListFail", "getServersList onMyServersListFail", "");
        delegate.onMyServersListFail(errCode, msg);
    }

    @Override
    public final void onServersListSuccess(String dataStr) {
        NeoLog.i("getServersList", "getServersList onServersListSuccess", "");
        try {
            // The list data is tagged with isRecommend "0". For example, {"list":[]} becomes
            // {"list":[],"isRecommend":"0"}, and any existing isRecommend value is overwritten by
            // put.
            JSONObject jsonObejct = new JSONObject(dataStr);
            jsonObejct.put("isRecommend", "0");
            dataStr = jsonObejct.toString();
            NeoLog.i("getServersList", "onServersListSuccess:", dataStr);
        } catch (Exception e) {
            // If dataStr is not a JSON object, the exception is only logged, and the string is
            // forwarded unchanged.
            NeoLog.i("getServersList", "onServersListSuccess:error", dataStr);
        }
        delegate.onServersListSuccess(dataStr);
    }

    @Override
    public final void onServersListFail(int errCode, String msg) {
        NeoLog.i("getServersList", "getServersList onServersListFail", "");
        delegate.onServersListFail(errCode, msg);
    }
}
