package cn.melbenex.sdk.loader.compat;

import dalvik.system.DelegateLastClassLoader;

public final class ApiCompat {
    public static void noOp() {
    }

    /**
     * Classes resolve from dexPath before the parent; DelegateLastClassLoader needs API 27 or
     * later.
     */
    public static DelegateLastClassLoader createDelegateClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static Object getCachedValue(final ClassValue<?> cache, final Class<?> type) {
        return cache.get(type);
    }
}
