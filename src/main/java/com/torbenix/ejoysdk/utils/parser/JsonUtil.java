package com.torbenix.ejoysdk.utils.parser;

import com.google.gson.Gson;

/**
 * Turns JSON text into beans.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Returns null when the text is not JSON of the bean's shape.
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
