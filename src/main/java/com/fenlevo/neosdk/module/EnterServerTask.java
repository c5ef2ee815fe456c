/*
 * Starts the server-list request needed to enter a server once an IntLongCallBack fires. It holds
 * the server id, role id and caller's callback until then.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.IntLongCallBack;
import com.fenlevo.neosdk.callback.EnterServersCallBack;

import app.ui.ConfigHolder;

public final class EnterServerTask implements IntLongCallBack {
    public final NeoManager manager;
    public final String serverId;
    public final String roleId;
    public final EnterServersCallBack callBack;

    public EnterServerTask(NeoManager manager, String serverId, String roleId, EnterServersCallBack callBack) {
        this.manager = manager;
        this.serverId = serverId;
        this.roleId = roleId;
        this.callBack = callBack;
    }

    @Override
    public final void onResult(int code, long time) {
        // The code and time passed in are not used. The request always uses the same fixed
        // arguments, and the results go through RecommendServersCallBack, which adds a tag and
        // forwards the two list outcomes to callBack.
        ConfigHolder.getInstance().getServersList(manager.act, serverId, "0", roleId, "1", "10", "3", new RecommendServersCallBack(this));
    }
}
