package com.fenlevo.neosdk;

import android.content.Context;

/**
 * Holds the SDK's native tool when a build ships its library. fooTool stays null without one, and
 * every caller then takes its plain Java path (random keys, Java AES, the plain neoConfig).
 */
public class FoolToolInstances {
    public static FoolTool fooTool;

    /**
     * True only when a native tool has been set.
     */
    public static boolean canLoadSo() {
        return fooTool != null;
    }

    /**
     * The native library's entry points. initSo loads it for the application; method01 encrypts
     * data with the key and iv and returns hex; method03 reads the neoConfig asset text; method04
     * returns 16 random characters.
     */
    public interface FoolTool {
        void initSo(Context context);

        String method01(String data, String key, String iv);

        String method03(String data);

        String method04(String data);
    }
}
