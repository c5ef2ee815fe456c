package com.fenlevo.neosdk;

import android.content.Context;

/**
 * Holds the application context. NeoSDK.applicationCreate sets it, and the request tasks read it
 * where they have no context of their own.
 */
public class ContextUtil {
    public static Context context;
}
