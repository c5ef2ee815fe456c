package com.fenlevo.neosdk.callback;

/**
 * Callback that receives the bind key, the fetch state and the bind state of the account.
 */
public interface BindCallBack extends IBind {
    void onSuccess(String bindInfo, boolean isFetch, boolean isBind);
}
