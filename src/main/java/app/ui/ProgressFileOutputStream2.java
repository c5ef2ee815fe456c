/*
 * Writes download bytes to a file and, after each three-argument write, publishes the running byte
 * total through FileDownloadTask.publishDownloadProgress.
 */
package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 进度文件输出流
 * 包装FileOutputStream，每次写入后将已写字节数传递给处理器
 */
public final class ProgressFileOutputStream2 extends FileOutputStream {
    public final FileDownloadTask owner;

    public ProgressFileOutputStream2(FileDownloadTask owner, File file) throws FileNotFoundException {
        super(file);
        this.owner = owner;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
        Integer[] progress = new Integer[1];
        FileDownloadTask owner = this.owner;
        // The owner's errorCount holds the cumulative total, so writes of 4096 and then 1000 bytes
        // publish 4096 and then 5096. A write that throws publishes nothing.
        progress[0] = owner.errorCount += length;
        FileDownloadTask.publishDownloadProgress(owner, progress);
    }
}
