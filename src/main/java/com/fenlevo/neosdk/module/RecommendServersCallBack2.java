/*
 * Wraps another ServersCallBack, logging each event under getRecommendServers and forwarding it
 * with the same arguments. The one change is on a successful server list, which gets an
 * isRecommend field set to "1" before being passed on.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class RecommendServersCallBack2 implements ServersCallBack {
    /**
     * Every event goes to delegate, which is never null-checked, so the constructor must be given
     * a non-null callback.
     */
    public final ServersCallBack delegate;

    public RecommendServersCallBack2(ServersCallBack serversCallBack) {
        this.delegate = serversCallBack;
    }

    @Override
    public final void onMyServersListSucess(String data) {
        NeoLog.i("getRecommendServers", "getRecommendServers onMyServersListSucess", "");
        this.delegate.onMyServersListSucess(data);
    }

    @Override
    public final void onMyServersListFail(int i, String str) {
        NeoLog.i("getRecommendServers", "getRecommendServers onMyServersListFail", "");
        this.delegate.onMyServersListFail(i, str);
    }

    @Override
    public final void onServersListFail(int i, String str) {
        NeoLog.i("getRecommendServers", "getRecommendServers onServersListFail", "");
        this.delegate.onServersListFail(i, str);
    }

    @Override
    public final void onServersListSuccess(String data) {
        NeoLog.i("getRecommendServers", "onServersListSuccess", "");
        try {
            JSONObject jSONObject = new JSONObject(data);
            // put replaces any isRecommend value already in the response, and the flag is stored
            // as the string "1", not a number.
            jSONObject.put("isRecommend", "1");
            data = jSONObject.toString();
            NeoLog.i("getRecommendServers", "getRecommendServers recommendData:", data);
        } catch (Exception e) {
            // When data is not a JSON object, the exception is logged and the original string is
            // forwarded unchanged, so the delegate is still called.
            NeoLog.e("getRecommendServers", "getRecommendServers recommendData Exception:", e);
        }
        this.delegate.onServersListSuccess(data);
    }

    @Override
    public final void onConnectServerSucess() {
        NeoLog.i("onConnectServerSucess", "getRecommendServers onConnectServerSucess", "");
        this.delegate.onConnectServerSucess();
    }

    @Override
    public final void onConnectServerFail(int i, String str) {
        NeoLog.i("getRecommendServers", "getRecommendServers onConnectServerFail", "");
        this.delegate.onConnectServerFail(i, str);
    }
}
