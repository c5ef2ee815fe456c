/*
 * Writes one extracted file and adds each written chunk's length to the owning ZipExtractTask's
 * writtenBytes counter.
 */
package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ProgressFileOutputStream extends FileOutputStream {
    public final ZipExtractTask owner;

    public ProgressFileOutputStream(ZipExtractTask zipExtractTask, File file) throws FileNotFoundException {
        super(file);
        this.owner = zipExtractTask;
    }

    @Override // java.io.FileOutputStream, java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        // The counter is updated only after super.write returns, so a write that throws adds no
        // progress. The total lives on the task and grows across every stream that shares it:
        // chunks of 4096 and 1000 bytes report 4096 and then 5096.
        super.write(b, off, len);
        // Reports the running total of written bytes as progress.
        Integer[] progress = new Integer[1];
        ZipExtractTask zipExtractTask = this.owner;
        progress[0] = zipExtractTask.writtenBytes += len;
        ZipExtractTask.notifyProgress(zipExtractTask, progress);
    }
}
