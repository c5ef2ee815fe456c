package com.fenlevo.neosdk.callback;

/**
 * Generic callback taking any number of values.
 */
public interface LVCallback {
    boolean call(Object... args);
}
