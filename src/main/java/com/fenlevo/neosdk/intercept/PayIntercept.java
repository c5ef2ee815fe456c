package com.fenlevo.neosdk.intercept;

import java.util.Map;

/**
 * Set by the game to take over NeoSDK.pay with its own pay path.
 */
public interface PayIntercept {
    void pay(Map<String, String> map);
}
