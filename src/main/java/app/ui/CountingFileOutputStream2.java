/*
 * File output stream that keeps a running byte total in its owning download task and posts that
 * total as progress after each buffered write.
 */
package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CountingFileOutputStream2 extends FileOutputStream {
    public final ShieldFileDownloadTask owner;

    public CountingFileOutputStream2(ShieldFileDownloadTask ShieldFileDownloadTask, File file) throws FileNotFoundException {
        super(file);
        this.owner = ShieldFileDownloadTask;
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        super.write(buffer, offset, count);
        // The total accumulates across writes: writes of 4096 then 1000 bytes post "4096" and then
        // "5096".
        this.owner.errorCount += count;
        ShieldFileDownloadTask.postProgress(this.owner, new String[]{"" + this.owner.errorCount});
    }
}
