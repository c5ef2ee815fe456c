/*
 * Callback for one step of resending saved log files. On result 0 it deletes the file if it still
 * exists. For any result it then goes on with the next index.
 */
package app.ui;

import java.io.File;

public final class FileCleanupCallback implements Callback3 {
    public final File file;
    public final File[] files;
    public final int index;

    public FileCleanupCallback(File file, File[] files, int i) {
        this.file = file;
        this.files = files;
        this.index = i;
    }

    @Override
    public final void callback(Object obj) {
        // The result must be a non-null Integer; anything else throws here, before the next file
        // is tried.
        Integer num = (Integer) obj;
        if (num.intValue() == 0) {
            File file = this.file;
            if (file != null && file.exists()) {
                this.file.delete();
            }
        }
        LogUploader.resendSavedLogs(this.files, this.index + 1);
    }
}
