package com.fenlevo.neosdk.callback;

import java.util.List;

/**
 * Callback that receives the paid goods ids and the pre-registration value, or an error.
 */
public interface GoodsListCallBack {
    void onSuccess(List<String> goodsList, String preRegistration);

    void onError(int code, String msg);
}
