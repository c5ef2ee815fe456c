/*
 * Passes log storage calls to native methods and gates each call on status codes returned by
 * earlier ones. Debug and open run only after init has returned -1020, and flush and write run
 * only while the last open returned -2010. Each native call catches UnsatisfiedLinkError, so a
 * missing native library makes these methods no-ops that hand a fixed code to
 * ejoySDKLogStatusCode. Instances come from a lazily created singleton.
 */
package com.torbenix.ejoysdk.ejoylog;

/**
 * 调用封装系统级api实现的功能
 */
class CEjoyLogStorageProtocol implements EjoyLogStorageInterface {
    private static CEjoyLogStorageProtocol sCEjoyLogStorageProtocol;
    private int mLogInitStatus;
    private int mLogOpenStatus;

    /**
     * Checks again inside the class lock so two first callers racing here end up with one
     * instance.
     */
    static CEjoyLogStorageProtocol newInstance() {
        if (sCEjoyLogStorageProtocol == null) {
            synchronized (CEjoyLogStorageProtocol.class) {
                if (sCEjoyLogStorageProtocol == null) {
                    sCEjoyLogStorageProtocol = new CEjoyLogStorageProtocol();
                }
            }
        }
        return sCEjoyLogStorageProtocol;
    }


    native private int cejoysdklog_init(String path, int level);

    native private void cejoysdklog_debug(boolean debug);

    native private int cejoysdklog_open(String prefixName);

    native private void cejoysdklog_flush();

    native private int cejoysdklog_write(int priority, String tag, long subServiceId, String avatarUrl, long logId, int mainThread);

    private void ejoySDKLogStatusCode(String msg, int retCode) {
    }

    @Override
    public void ejoysdklog_init(String path, int level) {
        // Once init has returned -1020, later init calls are skipped. Any other result allows
        // another attempt.
        if (mLogInitStatus == -1020) return;
        try {
            mLogInitStatus = cejoysdklog_init(path, level);
            ejoySDKLogStatusCode("cejoysdklog_init", mLogInitStatus);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ejoySDKLogStatusCode("cejoysdklog_init", -1060);
        }
    }


    @Override
    public void ejoysdklog_debug(boolean debug) {
        if (mLogInitStatus != -1020) return;
        try {
            cejoysdklog_debug(debug);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ejoysdklog_open(String prefixName) {
        if (mLogInitStatus != -1020) return;
        try {
            // The code is kept because flush and write proceed only while it equals -2010, so a
            // failed reopen stops later writes.
            mLogOpenStatus = cejoysdklog_open(prefixName);
            ejoySDKLogStatusCode("cejoysdklog_open", mLogOpenStatus);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ejoySDKLogStatusCode("cejoysdklog_open", -2070);
        }
    }

    @Override
    public void ejoysdklog_flush() {
        if (mLogOpenStatus != -2010) return;
        try {
            cejoysdklog_flush();
        } catch (UnsatisfiedLinkError error) {
            // native library unavailable, ignore
        }
    }

    @Override
    public void ejoysdklog_write(int priority, String tag, long subServiceId, String avatarUrl, long logId, boolean mainThread) {
        if (mLogOpenStatus != -2010) return;
        int retCode;
        try {
            retCode = cejoysdklog_write(priority, tag, subServiceId, avatarUrl, logId, mainThread ? 1 : 0);
            // -4010 returns quietly without a status report unless EjoyLog.sDebug is set.
            if (retCode == -4010 && !EjoyLog.sDebug) return;
            // On -4030 the file is reopened with subServiceId as its prefix and the same entry is
            // written once more. The code reported afterwards is the first write's -4030.
            if (retCode == -4030) {
                ejoysdklog_open(String.valueOf(subServiceId));
                cejoysdklog_write(priority, tag, subServiceId, avatarUrl, logId, mainThread ? 1 : 0);
            }
            ejoySDKLogStatusCode("cejoysdklog_write", retCode);
        } catch (UnsatisfiedLinkError error) {
            retCode = -4060;
            ejoySDKLogStatusCode("cejoysdklog_write", retCode);
        }

    }
}
