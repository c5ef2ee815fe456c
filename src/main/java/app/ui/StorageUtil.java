package app.ui;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * NeoLog's file writer. Lines offered to queue are appended, one per line, to a file named by the
 * day ("neolog_20240101.txt") in the given folder, by a daemon thread. A null folder leaves file
 * and filePath null, and nothing is written.
 */
public final class StorageUtil {
    public final File file;
    public final String filePath;
    public final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

    public StorageUtil(File dir) {
        if (dir == null) {
            file = null;
            filePath = null;
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        file = new File(dir, "neolog_" + day + ".txt");
        filePath = file.getAbsolutePath();
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLoop();
            }
        }, "NeoLogWriter");
        writer.setDaemon(true);
        writer.start();
    }

    /**
     * Waits for a line, then appends it and whatever else is waiting in one open of the file. A
     * failed write drops those lines.
     */
    private void writeLoop() {
        while (true) {
            String line;
            try {
                line = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            FileWriter out = null;
            try {
                out = new FileWriter(file, true);
                while (line != null) {
                    out.write(line);
                    out.write("\n");
                    line = queue.poll();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
