package cn.melbenex.sdk.loader.compat;

import dalvik.system.DelegateLastClassLoader;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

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

    public static Object getCachedValue(final ClassValueCtorCache$cache$1 cache, final Class<?> type) {
        return cache.get(type);
    }
}
