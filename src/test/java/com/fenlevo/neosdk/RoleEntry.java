package com.fenlevo.neosdk;

import com.fenlevo.neosdk.callback.ServersCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;

import stubserver.GameServer;

/**
 * The game's steps before a role call: enter a server from the server list (the SDK keeps its id)
 * and set the role. The server list is answered here for one server, from the request's serverId,
 * until the server list area of the stand-in server serves it.
 */
final class RoleEntry implements ServersCallBack {
    private String list;

    static void enter(GameServer server, String serverId, String roleId) {
        server.serve("/v3/servers/list", false, r -> {
            JsonObject one = new JsonObject();
            one.addProperty("server_id", r.form.get("serverId"));
            one.addProperty("server_name", "Server " + r.form.get("serverId"));
            one.addProperty("socket_domain", "127.0.0.1");
            one.addProperty("socket_port", String.valueOf(GameServer.PORT));
            one.addProperty("status", 1);
            one.addProperty("first_opentime", 0);
            one.addProperty("utc_identifier", "8");
            JsonArray data = new JsonArray();
            data.add(one);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "success");
            answer.addProperty("game_status", 1);
            answer.add("data", data);
            return answer.toString();
        });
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
