/*
 * Downloads one URL into a file under a given directory on a background thread. When built with an
 * activity, it shows a horizontal ProgressDialog. The constructor derives the file name from the
 * URL and prepares the directory and file. doInBackground copies the response into a
 * ProgressFileOutputStream2 given this task. onPostExecute then routes a non-empty download by its
 * name suffix: a .neo file goes to ZipExtractTask, and an NeoMd file is compared with the local
 * copy through ResourceDownloader. Failures add 1, 2 or 3 to SdkInitializer's hotUpdateRetries,
 * depending on the stage.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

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

public final class FileDownloadTask extends AsyncTask {
    /**
     * Null when no activity was passed. Each UI callback checks it before touching the dialog.
     */
    public final ProgressDialog progressDialog;
    public URL url;
    public File file;
    public Context context;
    public int errorCount = 0;
    /**
     * Kept as a field so the catch block in doInBackground can close it after a failure.
     */
    public ProgressFileOutputStream2 fileSink;

    public FileDownloadTask(Activity context, String fileUrl, String path) {
        if (context != null) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setCancelable(false);
            this.context = context;
        } else {
            this.progressDialog = null;
        }

        try {
            this.url = new URL(fileUrl);
            // Only the last segment of the URL's file part becomes the local name, so a path
            // /a/b/pkg.neo saves as pkg.neo under path.
            String fileName = (new File(this.url.getFile())).getName();
            NeoLog.i("DownLoaderTask", "fileName:" + fileName + "   outdir:" + path, "");
            this.file = new File(path, fileName);
            File dir = new File(path);
            if (!dir.exists()) {
                NeoLog.i("DownLoaderTask", "mkdir", "");
                dir.mkdirs();
            }

            // An existing file is deleted here and a missing one is created empty. Either way,
            // doInBackground writes the content afresh.
            if (this.file.exists()) {
                NeoLog.i("DownLoaderTask", "file exists", "");
                this.file.delete();
                NeoLog.i("DownLoaderTask", "file delete", "");
            } else {
                try {
                    this.file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            NeoLog.i("DownLoaderTask", " mUrl.getFile():" + this.url.getFile() + "   outdir:" + path, "");
        } catch (MalformedURLException e) {
            NeoLog.e("DownLoaderTask", "DownLoaderTask MalformedURLException:", e);
            e.printStackTrace();
        }

    }

    // Lets the output stream report progress, since publishProgress is protected.
    public static void publishDownloadProgress(FileDownloadTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] p = (Void[])params;
        long result = 0L;

        try {
            URLConnection connection = this.url.openConnection();
            // Both the connect and the read time out after 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // getContentLength returns -1 when the server sends no length. That value flows into
            // the progress maximum and into the completeness check.
            int totalLength = connection.getContentLength();
            // A file that already matches the advertised length is deleted, so the download always
            // rewrites it.
            if (this.file.exists() && (long)totalLength == this.file.length()) {
                NeoLog.i("download", "file exsits.re download\uff1afile " + this.file.getName() + " already exits!!", "");
                this.file.delete();
            }

            this.fileSink = new ProgressFileOutputStream2(this, this.file);
            this.publishProgress(new Integer[]{0, Integer.valueOf(totalLength)});
            int count = copyStream(connection.getInputStream(), this.fileSink);
            result = (long)count;
            // A short copy is only logged. The byte count is still returned, so onPostExecute
            // processes any positive count.
            if (count != totalLength && totalLength != -1) {
                NeoLog.i("download", "Download incomplete bytesCopied=" + count + ", length" + totalLength, "");
            }

            this.fileSink.close();
        } catch (Exception e) {
            NeoLog.e("download", "dowanload error:", e);
            // Any failure, including a timeout, counts as one hot-update retry. The result stays
            // 0, which onPostExecute skips.
            ++SdkInitializer.getInstance().hotUpdateRetries;
            if (this.fileSink != null) {
                try {
                    this.fileSink.close();
                } catch (IOException ignored) {
                }
            }
        }

        return Long.valueOf(result);
    }

    @Override
    public final void onPostExecute(Object un) {
        Long result = (Long)un;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // Only a non-cancelled task with at least one byte copied is processed. copyStream's -1 on
        // a read or write error also fails this test.
        if (!this.isCancelled() && result != null && result.longValue() > 0L) {
            NeoLog.i("onPostExecute", "mFile.getPath():", this.file.getPath() + this.file.getName());
            if (this.file.getName().endsWith(".neo")) {
                (new ZipExtractTask(this.file.getPath(), NeoManager.SD_CARD_PATH, this.context)).execute(new Void[0]);
            } else if (this.file.getName().endsWith("NeoMd")) {
                // If NeoUtils.getFielPath returns an empty path for NeoMd, the comparison is
                // abandoned and the retry count rises by 3.
                if (TextUtils.isEmpty(NeoUtils.getFielPath("", "NeoMd"))) {
                    NeoLog.i("onPostExecute", "download error,local not exsits", "");
                    SdkInitializer.getInstance().hotUpdateRetries += 3;
                } else {
                    NeoLog.i("onPostExecute", "start_md5 check", "");
                    NeoLog.i("onPostExecute", "localMd5Path:" + NeoManager.SD_CARD_PATH + "fenlevo/NeoMd", "");
                    NeoLog.i("onPostExecute", "onlineMd5Path:" + this.file.getPath(), "");
                    String localMd5 = NeoUtils.getFileString(new File(NeoManager.SD_CARD_PATH + "fenlevo/NeoMd"));
                    String onlineMd5 = NeoUtils.getFileString(this.file);

                    try {
                        NeoLog.i("onPostExecute", "localMd5\uff1a" + localMd5, "");
                        NeoLog.i("onPostExecute", "onlineMd5\uff1a" + onlineMd5, "");
                        ResourceDownloader downloader;
                        // The shared ResourceDownloader is created lazily under the class lock, so
                        // concurrent callers get one instance.
                        synchronized (ResourceDownloader.class) {
                            if (ResourceDownloader.instance == null) {
                                ResourceDownloader.instance = new ResourceDownloader();
                            }
                            downloader = ResourceDownloader.instance;
                        }
                        // Both the local and the downloaded NeoMd contents are turned into maps by
                        // NeoUtils.StringToMap before the check. An exception in either step adds
                        // 2 retries.
                        downloader.verifyMd5AndDownload(NeoUtils.StringToMap(localMd5), NeoUtils.StringToMap(onlineMd5));
                    } catch (Exception e) {
                        NeoLog.e("onPostExecute", "checkMd5 Exception:", e);
                        SdkInitializer.getInstance().hotUpdateRetries += 2;
                    }
                }
            } else {
                NeoLog.i("onPostExecute", "file not neo file!", this.file.getName());
            }

        }
    }

    @Override
    public final void onPreExecute() {
        if (this.progressDialog != null) {
            this.progressDialog.setTitle("Downloading...");
            this.progressDialog.setMessage(this.file.getName());
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL, the numeric bar driven by setMax and
            // setProgress.
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setOnCancelListener(new DialogCancelListener(this));
            this.progressDialog.show();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] prog) {
        Integer[] p = (Integer[])prog;
        if (this.progressDialog == null) {
            return;
        }
        // Array length decides the meaning. [0, total] carries the maximum, or indeterminate mode
        // when total is -1. A one-element array [n] carries the current progress.
        if (p.length > 1) {
            int total = p[1].intValue();
            if (total == -1) {
                this.progressDialog.setIndeterminate(true);
            } else {
                this.progressDialog.setMax(p[1].intValue());
            }
        } else {
            this.progressDialog.setProgress(p[0].intValue());
        }

    }

    /**
     * Copies input to output through 8 KB buffers and returns the number of bytes copied. It
     * returns -1 if a read, write or flush throws. Both buffered streams, and with them the
     * wrapped output, are closed in every case.
     */
    public static int copyStream(InputStream input, ProgressFileOutputStream2 output) {
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, buffer.length);
        BufferedOutputStream out = new BufferedOutputStream(output, buffer.length);
        int count = 0;

        try {
            for (int n; (n = in.read(buffer, 0, buffer.length)) != -1; count += n) {
                out.write(buffer, 0, n);
            }

            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            count = -1;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return count;
    }
}
