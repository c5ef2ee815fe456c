package com.fenlevo.neosdk.callback;

import com.fenlevo.neosdk.module.bind.BindResult;

/**
 * Callback that receives the bind state of each bind channel.
 */
public interface RefreshBindCallback extends IBind {
    void refreshBindInfo(BindResult bindResult);
}
