package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Downloads each URL in pendingUrls in order into savePath, then copies the MD5-verified files to
 * the SD card paths named by the md5Map keys. The URL list is used as passed and emptied as the
 * downloads run.
 */
public final class DownloadTask extends AsyncTask<String, String, String> {
    public final String savePath;
    public final ProgressDialog progressDialog;
    public final Map md5Map;
    public final List pendingUrls;
    public CountingFileOutputStream outputStream;
    public final ArrayList downloadedFiles = new ArrayList();
    public int errorCount = 0;

    /**
     * The progress dialog exists only when an activity is given, and it cannot be cancelled by the
     * user.
     */
    public DownloadTask(List urls, Map md5Map, String savePath, Activity activity) {
        this.pendingUrls = urls;
        this.md5Map = md5Map;
        int size = urls.size();
        this.savePath = savePath;
        if (activity != null) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            this.progressDialog = dialog;
        } else {
            this.progressDialog = null;
        }
    }

    @Override
    public final void onPreExecute() {
        ProgressDialog progressDialog = this.progressDialog;
        // Skipped when there is no dialog, nothing to download, or the dialog is already showing.
        if (progressDialog == null || this.pendingUrls.size() == 0 || progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.setMessage("Downloading File ...");
        // Style 1 is the horizontal bar; the max is the URL count, so each finished URL adds one
        // step.
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setOnCancelListener(new CancelDialogListener(this));
        this.progressDialog.setMax(this.pendingUrls.size());
        this.progressDialog.show();
    }

    // Lets the output stream report progress, since publishProgress is protected.
    public static void publishProgressTo(DownloadTask task, String[] values) {
        task.publishProgress(values);
    }

    @Override
    public final String doInBackground(String... aurl) {
        while (this.pendingUrls.size() > 0) {
            try {
                final URL mUrl = new URL((String) this.pendingUrls.get(0));
                final String fileName = new File(mUrl.getFile()).getName();
                NeoLog.i("download", "file name= " + fileName + " outPath" + " = " + this.savePath, "");
                final File mFile = new File(this.savePath, fileName);
                // Recorded before the download is tried, so failed files stay in the list; the MD5
                // check in onPostExecute filters them out.
                this.downloadedFiles.add(mFile);
                File outDir = new File(this.savePath);
                if (!outDir.exists()) {
                    NeoLog.i("download", " tmepfile.mkdirs()", "");
                    outDir.mkdirs();
                }
                if (mFile.exists()) {
                    mFile.delete();
                    NeoLog.i("download", "mFile.exists()", "");
                } else {
                    try {
                        mFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                NeoLog.i("download", "out=" + this.savePath + ",mUrl.getFile()=" + mUrl.getFile(), "");
                URLConnection urlConnection = mUrl.openConnection();
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                final int length = urlConnection.getContentLength();
                if (mFile.exists() && length == mFile.length()) {
                    NeoLog.i("download", "mFile.exists() && length == mFile.length()", "");
                    mFile.delete();
                }
                this.outputStream = new CountingFileOutputStream(this, mFile);
                publishProgress("0", "" + length);
                int bytesCopied = copyStream(urlConnection.getInputStream(), this.outputStream);
                // getContentLength returns -1 when the size is unknown, so no comparison is made
                // then.
                if (bytesCopied != length && length != -1) {
                    NeoLog.i("download", "Download incomplete bytesCopied=" + bytesCopied + ", length" + length, "");
                }
                this.outputStream.close();
            } catch (Exception e) {
                NeoLog.e("download", "download error:", e);
                if (this.outputStream != null) {
                    try {
                        this.outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                SdkInitializer.getInstance().hotUpdateRetries++;
            }
            // Runs after both success and failure, so each URL is tried exactly once and the loop
            // always ends.
            this.pendingUrls.remove(0);
            if (this.pendingUrls.size() >= 0 && this.progressDialog != null) {
                this.progressDialog.incrementProgressBy(1);
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(String... progress) {
    }

    @Override
    public final void onPostExecute(String unused) {
        NeoLog.i("onPostExecute", "unused: " + unused, "");
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The dialog is dismissed even on cancel, but cancelled runs copy nothing.
        if (isCancelled()) {
            return;
        }
        Iterator it = this.downloadedFiles.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            SdkInitializer.getInstance().hotUpdateRetries++;
            NeoLog.i("onPostExecute", "file down ", file.getPath());
            Iterator it2 = this.md5Map.keySet().iterator();
            while (it2.hasNext()) {
                String key = (String) it2.next();
                // Keys use "|" as the path separator, e.g. "a|b|c.zip" gives the target
                // "a/b/c.zip" and the file name "c.zip".
                String[] fileNames = key.split("\\|");
                String sdFilePath = key.replace("|", "/");
                try {
                    // Copies only when the name matches the key's last segment, the path has no
                    // ".." segment, and the MD5 matches. A failing key is logged and the next key
                    // is still checked.
                    if (file.getName().equals(fileNames[fileNames.length - 1]) && !hasParentSegment(sdFilePath) && NeoUtils.getFileMD5(file).equals(this.md5Map.get(key))) {
                        NeoLog.i("onPostExecute", "######### check  key !", key);
                        NeoUtils.copyFile(file.getPath(), NeoManager.SD_CARD_PATH + sdFilePath);
                    }
                } catch (Exception e) {
                    NeoLog.e("onPostExecute", "check MD% Exception!", e);
                }
            }
        }
        // Runs after every run that was not cancelled, even when no file passed the check.
        NeoUtils.copyFile(NeoManager.SD_CARD_PATH + "/NeoMd", NeoManager.SD_CARD_PATH + "/fenlevo/NeoMd");
        SdkInitializer.getInstance().hotUpdateRetries++;
    }

    /**
     * Splits on "/" or "\", so "a/../b" is true but "a..b" is false.
     */
    private static boolean hasParentSegment(String path) {
        for (String part : path.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies in 8 KB chunks and returns the bytes written. On an IOException the partial count is
     * returned, and both streams are always closed, including the one passed in.
     */
    public static int copyStream(InputStream in, CountingFileOutputStream out) {
        int total = 0;
        byte[] buf = new byte[8192];
        BufferedInputStream bufferedIn = new BufferedInputStream(in, 8192);
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out, 8192);
        try {
            while (true) {
                int count = bufferedIn.read(buf, 0, 8192);
                if (count == -1) {
                    break;
                }
                bufferedOut.write(buf, 0, count);
                total += count;
            }
            bufferedOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total;
    }
}
