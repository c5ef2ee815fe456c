package com.fenlevo.neosdk;

/**
 * Tells NeoLog whether the call-logging aspect was woven into the build. When it was, the aspect
 * logs the NeoSDK calls itself and NeoLog.mI/mO stay quiet. This build is not woven.
 */
public class InnerInjector {
    public static boolean isAspectSuccess() {
        return false;
    }
}
