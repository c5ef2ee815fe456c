package com.fenlevo.neosdk;

import com.fenlevo.neosdk.callback.ServersCallBack;
import com.ixsazo.sg.GameRun;

import stubserver.GameServer;

/**
 * The game's steps before a role call: enter a server from the server list (the SDK keeps its id)
 * and set the role.
 */
final class RoleEntry implements ServersCallBack {
    private String list;

    static void enter(GameServer server, String serverId, String roleId) {
        RoleEntry entry = new RoleEntry();
        NeoSDK.getInstance().getServersList(serverId, "", "server_name|socket_domain|socket_port", "1", "1", "0", entry);
        GameRun.await(() -> entry.list != null && serverId.equals(com.fenlevo.neosdk.module.NeoManager.getInstance().getGameData().getServerId()));
        NeoSDK.getInstance().setRoleData(roleId, "Hero " + roleId, "10", "", "");
    }

    @Override public void onServersListSuccess(String result) { list = result; }
    @Override public void onServersListFail(int code, String msg) { list = "fail " + code; }
    @Override public void onMyServersListSucess(String result) { }
    @Override public void onMyServersListFail(int code, String msg) { }
    @Override public void onConnectServerSucess() { }
    @Override public void onConnectServerFail(int code, String msg) { }
}
