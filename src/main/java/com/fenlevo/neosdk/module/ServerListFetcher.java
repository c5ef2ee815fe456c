/*
 * Requests the server list for gameId and loginToken on the manager's activity, passing fixed
 * string arguments as given. Results reach callBack through EnterServerCallBack. The state and
 * time arguments are not used.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.ActionCallback;
import com.fenlevo.neosdk.callback.EnterServersCallBack;

import app.ui.ServerListService;

public final class ServerListFetcher implements ActionCallback {
    public final NeoManager manager;
    public final String gameId;
    public final String loginToken;
    public final EnterServersCallBack callBack;

    public ServerListFetcher(NeoManager manager, String gameId, String loginToken, EnterServersCallBack callBack) {
        this.manager = manager;
        this.gameId = gameId;
        this.loginToken = loginToken;
        this.callBack = callBack;
    }

    @Override
    public final void execute(int state, long time) {
        // EnterServerCallBack is given this object so it can reach callBack when the reply
        // arrives.
        ServerListService.getInstance().fetchServerList(this.manager.act, this.gameId, "0", this.loginToken, "1", "10", "3", new EnterServerCallBack(this));
    }
}
