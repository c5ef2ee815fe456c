package com.torbenix.ejoysdk.ejoylog;

/**
 * Settings of the Ejoy log writer.
 */
public class EjoyLog {
    /**
     * Debug output of the writer: its steps go to logcat and the native writer reports every
     * status, dropped writes included.
     */
    static boolean sDebug = false;
}
