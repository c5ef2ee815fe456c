package com.fenlevo.neosdk.module.bind;

/**
 * Bind state of one channel (1 email, 2 mobile): the bound value, and whether binding or claiming
 * the reward is still open.
 */
public class BindChannelResult {
    private int bindType;
    private String value;
    private boolean needBind;
    private boolean needClaim;

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNeedBind() {
        return this.needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public boolean isNeedClaim() {
        return this.needClaim;
    }

    public void setNeedClaim(boolean needClaim) {
        this.needClaim = needClaim;
    }
}
