/*
 * Downloads one file from a URL into outDir on a background thread, then copies it into the slan
 * folder under SD_CARD_PATH as destName. The constructor parses the URL and prepares the directory
 * and target file. doInBackground streams the body through copyStream into a
 * CountingFileOutputStream2 and records in downloadOk whether the byte count matched.
 * onPostExecute copies and deletes the file only when downloadOk is set and the task wasn't
 * cancelled. An exception during download increments SdkInitializer's hotUpdateRetries.
 */
package app.ui;

import android.os.AsyncTask;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class ShieldFileDownloadTask extends AsyncTask<String, String, String> {
    public int errorCount = 0;
    public final String destName;
    public final String outDir;
    public CountingFileOutputStream2 outputStream;
    public File targetFile;
    /**
     * Stays null when the URL string is malformed; doInBackground's first getFile call then throws
     * and ends in its catch.
     */
    public URL url;
    /**
     * Written in doInBackground and read in onPostExecute; it stays false when an exception ends
     * the download.
     */
    private boolean downloadOk;

    public ShieldFileDownloadTask(String urlString, String outDir, String destName) {
        this.destName = destName;
        this.outDir = outDir;
        try {
            this.url = new URL(urlString);
            String name = new File(this.url.getFile()).getName();
            NeoLog.i("DownloadShieldFileAsync", "fileName:" + name + "   outdir:" + outDir, "");
            this.targetFile = new File(outDir, name);
            File file = new File(outDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (this.targetFile.exists()) {
                this.targetFile.delete();
            } else {
                this.targetFile.createNewFile();
            }
        } catch (MalformedURLException e) {
            NeoLog.i("DownLoaderTask MalformedURLException:", e.getLocalizedMessage(), "");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // lets the output stream report progress through the protected publishProgress
    public static void postProgress(ShieldFileDownloadTask task, String[] values) {
        task.publishProgress(values);
    }

    @Override
    public String doInBackground(String... params) {
        try {
            String name = new File(this.url.getFile()).getName();
            NeoLog.i("download", "fileName: outPath:" + this.outDir, name);
            File file = new File(this.outDir, name);
            File dir = new File(this.outDir);
            if (!dir.exists()) {
                NeoLog.i("download", "!tmepfile.exists()", name);
                dir.mkdirs();
            }
            if (file.exists()) {
                NeoLog.i("download", "mFile.exists()", name);
                file.delete();
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            NeoLog.i("download", "out=" + this.outDir + ",mUrl.getFile()=", this.url.getFile());
            URLConnection connection = this.url.openConnection();
            // A timeout while connecting ends in the catch below; a read timeout while copying
            // makes copyStream return -1 instead.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // URLConnection returns -1 when the server reports no length, and the completion
            // checks below accept that.
            int contentLength = connection.getContentLength();
            InputStream inputStream;
            if (file.exists() && contentLength == file.length()) {
                NeoLog.i("download", "mFile.exists() && length == mFile.length()", "");
                file.delete();
            }
            this.outputStream = new CountingFileOutputStream2(this, file);
            // The first progress values are "0" and the total length as strings, such as "0" and
            // "1048576"; onProgressUpdate does nothing with them.
            publishProgress("0", contentLength + "");
            inputStream = connection.getInputStream();
            int bytesCopied = copyStream(inputStream, this.outputStream);
            // A size mismatch is logged, and the partial file is not copied afterwards.
            if (!(bytesCopied == contentLength || contentLength == -1)) {
                NeoLog.i("download", "Download incomplete bytesCopied=" + bytesCopied + ", length" + contentLength, "");
            }
            this.outputStream.close();
            // A -1 from copyStream never counts as complete, even with an unknown length:
            // bytesCopied 500 with length -1 gives true, bytesCopied -1 gives false.
            this.downloadOk = bytesCopied >= 0 && (bytesCopied == contentLength || contentLength == -1);
        } catch (Exception e) {
            NeoLog.e("download", "dowanload file error:", e);
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception ignored) {
                }
            }
            // Only a thrown exception raises the retry counter; a short copy just leaves
            // downloadOk false.
            SdkInitializer.getInstance().hotUpdateRetries++;
        }
        // The result is always null; onPostExecute relies on downloadOk instead.
        return null;
    }

    @Override
    public void onPostExecute(String str) {
        NeoLog.i("onPostExecute", "unused: " + str, "");
        // The copy runs only when the task was not cancelled and the download completed.
        if (!isCancelled() && this.downloadOk) {
            NeoLog.i("onPostExecute", "download!" + this.targetFile.getPath(), "");
            // After the copy, the downloaded file in outDir is deleted.
            NeoUtils.copyFile(this.targetFile.getPath(), NeoManager.SD_CARD_PATH + "slan/" + this.destName);
            this.targetFile.delete();
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(String... values) {
    }

    /**
     * Copies in 8192-byte chunks and closes both streams, including the caller's. After an
     * IOException it returns -1.
     */
    public static int copyStream(InputStream inputStream, CountingFileOutputStream2 countingFileOutputStream2) {
        byte[] bytes = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(countingFileOutputStream2, 8192);
        int i = 0;
        try {
            while (true) {
                // A read may return fewer than 8192 bytes, so only the bytes read are written and
                // added to the total.
                int read = bufferedInputStream.read(bytes, 0, 8192);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(bytes, 0, read);
                i += read;
            }
            bufferedOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            i = -1;
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return i;
    }
}
