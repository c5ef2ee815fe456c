/*
 * A ServersCallBack that ignores every result. It can be passed wherever a callback is required
 * but the caller does not care about server list or connection outcomes.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class EmptyServersCallBack implements ServersCallBack {
    @Override
    public final void onServersListSuccess(String str) {
    }

    @Override
    public final void onServersListFail(int errCode, String msg) {
    }

    @Override
    public final void onConnectServerSucess() {

    }

    @Override
    public final void onConnectServerFail(int errCode, String msg) {

    }

    @Override
    public final void onMyServersListSucess(String response) {

    }

    @Override
    public final void onMyServersListFail(int result, String response) {

    }
}
