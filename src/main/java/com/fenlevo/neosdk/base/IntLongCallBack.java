/*
 * Callback receiving an int status and a long time delay.
 */
package com.fenlevo.neosdk.base;

public interface IntLongCallBack {
    /**
     * Result call
     */
    void onResult(int status, long timeDelay);
}
