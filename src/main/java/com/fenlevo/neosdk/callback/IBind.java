package com.fenlevo.neosdk.callback;

/**
 * Common parent of the bind-info callbacks; reports a failed bind-info request.
 */
public interface IBind {
    void onFail(int errorCode, String errorMsg);
}
