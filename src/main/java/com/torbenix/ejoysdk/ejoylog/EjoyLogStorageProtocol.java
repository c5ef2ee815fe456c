/*
 * Process-wide wrapper that forwards every storage call unchanged to the object obtained from
 * CEjoyLogStorageProtocol.newInstance() when the wrapper is built. Callers reach it only through
 * newInstance(), so all writer-thread calls share one storage.
 */
package com.torbenix.ejoysdk.ejoylog;

/**
 * The log storage the writer thread uses: passes every operation on to the native storage,
 * CEjoyLogStorageProtocol.
 */
class EjoyLogStorageProtocol implements EjoyLogStorageInterface {
    private static EjoyLogStorageProtocol sEjoyLogStorageProtocol;
    /**
     * Set once in the constructor and never replaced, so every call goes to the same storage.
     */
    private final EjoyLogStorageInterface mCurProtocol;

    private EjoyLogStorageProtocol() {
        mCurProtocol = CEjoyLogStorageProtocol.newInstance();
    }

    /**
     * Double-checked lazy creation: the first caller builds the single instance under the class
     * lock, and later calls return it without locking.
     */
    static EjoyLogStorageProtocol newInstance() {
        if (sEjoyLogStorageProtocol == null) {
            synchronized (EjoyLogStorageProtocol.class) {
                if (sEjoyLogStorageProtocol == null) {
                    sEjoyLogStorageProtocol = new EjoyLogStorageProtocol();
                }
            }
        }
        return sEjoyLogStorageProtocol;
    }

    @Override
    public void ejoysdklog_init(String path, int level) {
        mCurProtocol.ejoysdklog_init(path, level);
    }

    @Override
    public void ejoysdklog_debug(boolean debug) {
        mCurProtocol.ejoysdklog_debug(debug);
    }

    @Override
    public void ejoysdklog_open(String prefixName) {
        mCurProtocol.ejoysdklog_open(prefixName);
    }

    @Override
    public void ejoysdklog_flush() {
        mCurProtocol.ejoysdklog_flush();
    }

    @Override
    public void ejoysdklog_write(int priority, String tag, long subServiceId, String avatarUrl, long logId, boolean mainThread) {
        mCurProtocol.ejoysdklog_write(priority, tag, subServiceId, avatarUrl, logId, mainThread);
    }
}
