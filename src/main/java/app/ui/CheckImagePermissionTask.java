/*
 * Runnable that queries a content URI and reads the column named by projection[0] from the first
 * row as a file path. It then tries to read one byte from that file. If the read succeeds, it
 * posts an ErrorReportTask with the path to the UI thread. If the read fails, it shows a toast
 * asking the user to grant access. The cursor is closed on both the normal and the exceptional
 * path.
 */
package app.ui;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.io.FileInputStream;

public final class CheckImagePermissionTask implements Runnable {
    public final Activity activity;
    public final Uri uri;
    public final String[] projection;

    public CheckImagePermissionTask(Activity activity, Uri uri, String[] projection) {
        this.activity = activity;
        this.uri = uri;
        this.projection = projection;
    }

    @Override
    public void run() {

        Cursor cursor = this.activity.getContentResolver().query(this.uri, this.projection, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row is used, and the column looked up is always
                    // projection[0], so projection needs at least one entry naming the path
                    // column.
                    String path = cursor.getString(cursor.getColumnIndex(this.projection[0]));
                    // Reading one byte tells whether the app may access the picked file
                    boolean readable;
                    try {
                        FileInputStream file = new FileInputStream(path);
                        file.read();
                        file.close();
                        readable = true;
                    } catch (Exception e) {
                        ToastHelper.toast(this.activity,
                                "This image is not within your authorized scope. Please open Setting to authorize it");
                        readable = false;
                    }
                    if (readable) {
                        ThreadUtil.runInUiThread(new ErrorReportTask(path));
                    }
                }
            }
        } catch (Throwable throwable2) {
            // On failure the cursor is still closed. Any error from closing is attached to the
            // original throwable as suppressed, and the original is rethrown.
            try {
                cursor.close();
            } catch (Throwable throwable) {
                throwable2.addSuppressed(throwable);
            }
            throw throwable2;
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
