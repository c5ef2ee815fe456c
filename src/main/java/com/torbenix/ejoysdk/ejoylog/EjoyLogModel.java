package com.torbenix.ejoysdk.ejoylog;

/**
 * A job for the log writer thread: write an entry, flush to the file, or go on in a new file.
 */
class EjoyLogModel {
    enum LogAction {
        WRITE, FLUSH, SCROLL
    }

    LogAction action;
    EjoyLogWriteAction writeAction;

    /**
     * A write needs a valid entry; flush and scroll need nothing.
     */
    boolean isValid() {
        if (action == null) {
            return false;
        }
        if (action == LogAction.WRITE) {
            return writeAction != null && writeAction.isValid();
        }
        return true;
    }
}
