/*
 * File output stream that, after each block write, adds the byte count to the owning
 * DownloadTask's running total and publishes that total as progress.
 */
package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CountingFileOutputStream extends FileOutputStream {
    public final DownloadTask owner;

    public CountingFileOutputStream(DownloadTask task, File file) throws FileNotFoundException {
        super(file);
        this.owner = task;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);

        // The total is kept in errorCount. For example, writes of 4096 and then 1000 bytes publish
        // "4096" and then "5096".
        this.owner.errorCount += length;
        DownloadTask.publishProgressTo(this.owner, new String[] { "" + this.owner.errorCount });
    }
}
