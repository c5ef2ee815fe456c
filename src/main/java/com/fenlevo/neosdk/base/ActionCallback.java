package com.fenlevo.neosdk.base;

/**
 * Action run with a status and a time value.
 */
public interface ActionCallback {
    void execute(int state, long time);
}
