/*
 * Relays server-list results for ServerListFetcher to the EnterServersCallBack it holds. A
 * successful list has isRecommend set to "0" before it is forwarded. A failure forwards its code
 * and error unchanged. The connect and my-servers callbacks do nothing.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class EnterServerCallBack implements ServersCallBack {
    public final ServerListFetcher parent;

    public EnterServerCallBack(ServerListFetcher parent) {
        this.parent = parent;
    }

    @Override
    public final void onConnectServerSucess() {
    }

    @Override
    public final void onConnectServerFail(int code, String message) {
    }

    @Override
    public final void onServersListSuccess(String result) {
        String tag = "enterServer:onServersListSuccess";
        String message = "data";
        String extra = "";
        NeoLog.s(tag, message, extra);

        JSONObject json;
        try {
            json = new JSONObject(result);
            // Marks the list as not the recommended one; put overwrites any isRecommend value
            // already present.
            json.put("isRecommend", "0");
            result = json.toString();
            NeoLog.i(tag, "success", result);
        } catch (Exception e) {
            NeoLog.e(tag, "Exception", e);
        }

        this.parent.callBack.onServersListSuccess(result);
    }

    @Override
    public final void onServersListFail(int code, String error) {
        String tag = "enterServer:onServersListFail";
        String message = (new StringBuilder()).append("code=").append(code).append("  error=").append(error).toString();
        String extra = "";
        NeoLog.s(tag, message, extra);
        // The failure is logged with its code and error first, then passed on as received.
        this.parent.callBack.onServersListFail(code, error);
    }

    @Override
    public final void onMyServersListSucess(String result) {
    }

    @Override
    public final void onMyServersListFail(int code, String message) {
    }
}
