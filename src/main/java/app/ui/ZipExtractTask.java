/*
 * Unpacks zip archives in two ways: extract streams the pack bundled in the assets straight into a
 * folder on the calling thread, while the AsyncTask path opens a ZipFile on disk, reports the
 * summed entry sizes as the dialog's maximum, then copies each entry through a
 * ProgressFileOutputStream on the background thread. The dialog is shown in onPreExecute, updated
 * in onProgressUpdate and dismissed in onPostExecute, all on the UI thread, and exists only when
 * the constructor got an Activity. The task's result is the number of bytes copied, as a Long.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded resource pack (".neo") into the output folder, with a progress dialog when
 * started from an Activity. writtenBytes counts the bytes written so far; cancelling the dialog
 * cancels the task.
 */
public final class ZipExtractTask extends AsyncTask {
    public final File input;
    public final File output;
    public final ProgressDialog progressDialog;
    public int writtenBytes = 0;

    public ZipExtractTask(String in, String out, Context context) {
        this.input = new File(in);
        this.output = new File(out);
        // The folder is made here, before execute, so doInBackground can resolve entries against
        // it.
        if (!this.output.exists()) {
            this.output.mkdirs();
        }
        // A ProgressDialog needs an Activity context to show, so any other context gets no dialog
        // and every dialog call below is skipped.
        if (context instanceof Activity) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(new CancelListener(this));
        } else {
            this.progressDialog = null;
        }
    }

    // Lets the output stream report progress, since publishProgress is protected.
    public static void notifyProgress(ZipExtractTask task, Object[] values) {
        task.publishProgress(values);
    }

    /**
     * Unzips the "fenlevo.neo" pack shipped in the APK's assets into outDir, on the calling
     * thread. An APK without one throws, which the caller ignores.
     */
    public static void extract(Context context, String outDir) throws IOException {
        InputStream asset = context.getAssets().open("fenlevo.neo");
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(asset));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are relative paths inside the pack, so files land under outDir with
                // their folder structure.
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                OutputStream out = new BufferedOutputStream(new java.io.FileOutputStream(target));
                try {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so this loop copies one file only.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        NeoLog.i("extract", "resource pack extracted to:" + outDir, "");
    }

    @Override
    public final void onPreExecute() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        long extracted = 0L;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(this.input);
            // A two-element array tells onProgressUpdate to set the maximum: the summed
            // uncompressed sizes, cast to int.
            publishProgress(new Integer[]{0, (int) getOriginalSize(zipFile)});
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // Cancellation is checked only between entries, so the entry already being copied is
            // finished first.
            while (entries.hasMoreElements() && !isCancelled()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(this.output, entry.getName());
                // Entries whose resolved path is not inside output are skipped: for output
                // /sdcard/res, the entry "../x.txt" resolves to /sdcard/x.txt, which lacks the
                // prefix "/sdcard/res/". The trailing separator also keeps a sibling such as
                // /sdcard/res2 from matching.
                if (!target.getCanonicalPath().startsWith(this.output.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs();
                }
                // copy closes both streams, so each entry's input stream and target file are
                // released before the next entry starts.
                extracted += copy(zipFile.getInputStream(entry), new ProgressFileOutputStream(this, target));
            }
        } catch (Exception e) {
            // Any failure ends the loop early; the bytes counted up to that point are still
            // returned.
            NeoLog.e("ZipExtractTask", "unzip error:", e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return Long.valueOf(extracted);
    }

    @Override
    public final void onProgressUpdate(Object[] prog) {
        if (this.progressDialog == null) {
            return;
        }
        Integer[] p = (Integer[]) prog;
        // The array length decides the meaning: [0, total] sets the maximum, while a single value
        // sets the current progress.
        if (p.length > 1) {
            this.progressDialog.setMax(p[1].intValue());
        } else {
            this.progressDialog.setProgress(p[0].intValue());
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // The dialog is dismissed only while it is still on screen.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        NeoLog.i("ZipExtractTask", "unzip done, bytes:" + result, "");
    }

    private static long getOriginalSize(ZipFile zipFile) {
        long size = 0;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // getSize is -1 when the archive does not record an entry's size, and such entries add
            // nothing to the total.
            if (entry.getSize() >= 0) {
                size += entry.getSize();
            }
        }
        return size;
    }

    private static int copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, buffer.length);
        BufferedOutputStream out = new BufferedOutputStream(output, buffer.length);
        int count = 0;
        try {
            int n;
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
                // count sums the bytes read from the entry, which is also what was handed to the
                // output.
                count += n;
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return count;
    }
}
