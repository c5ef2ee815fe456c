package com.fenlevo.neosdk.module.bind;

import java.util.Map;

/**
 * Bind state of the account, with one BindChannelResult for each open bind channel, keyed by
 * bind type.
 */
public class BindResult {
    private boolean needBind;
    private boolean needClaim;
    private Map<Integer, BindChannelResult> bindChannelMap;

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setNeedClaim(boolean needClaim) {
        this.needClaim = needClaim;
    }

    public Map<Integer, BindChannelResult> getBindChannelMap() {
        return this.bindChannelMap;
    }

    public void setBindChannelMap(Map<Integer, BindChannelResult> bindChannelMap) {
        this.bindChannelMap = bindChannelMap;
    }
}
