/*
 * Declares one callback that reports a delay state along with a weak-network state value.
 */
package com.fenlevo.neosdk.callback;

public interface PingCallBack {
    public void onDelay(int state, int weakNetState);
}
