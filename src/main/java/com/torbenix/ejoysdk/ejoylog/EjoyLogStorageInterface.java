package com.torbenix.ejoysdk.ejoylog;

/**
 * The log storage's operations: init a folder, open a file in it, write entries, flush them to the
 * file.
 */
interface EjoyLogStorageInterface {
    void ejoysdklog_init(String path, int level);

    void ejoysdklog_debug(boolean debug);

    void ejoysdklog_open(String prefixName);

    void ejoysdklog_flush();

    void ejoysdklog_write(int priority, String tag, long subServiceId, String avatarUrl, long logId, boolean mainThread);
}
