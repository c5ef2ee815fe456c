/*
 * Saves a downloaded hotfix resource into the .neohot folder under the app files directory, using
 * the pair's value as the file name. onResponse rejects names that resolve outside that folder and
 * also unsuccessful responses, closing the response in both cases. It then streams the body into a
 * .tmp file and moves it into place. onFailure is empty, so a failed download leaves any existing
 * file as it was.
 */
package app.ui;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
* @Description:  资源热修复下载回调
*/
public final class HotfixDownloadCallback implements Callback {
    
    public final StringPair hotfix;

    public HotfixDownloadCallback(StringPair stringPair) {
        this.hotfix = stringPair;
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        File baseDir = new File(FileUtils.getFilesDirPath(ContextUtil.context), ".neohot");
        // String.valueOf turns a null value into the file name "null".
        File file = new File(baseDir, String.valueOf(hotfix.value));
        // Canonical paths resolve ".." and links, so a value such as "../x" lands outside .neohot
        // and is skipped; the appended separator also rejects sibling folders such as .neohotX and
        // the folder itself.
        if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            NeoLog.d("res hotfix path outside directory:" + hotfix.value);
            response.close();
            return;
        }
        if (!response.isSuccessful()) {
            NeoLog.d("res hotfix download failed:" + response.code());
            response.close();
            return;
        }
        InputStream inputStream = response.body().byteStream();
        NeoLog.d("res hotfix download:" + file.getName());
        // The download is written to a temporary file beside the target, which replaces the
        // existing file only once the copy has finished. Missing parent directories are created first.
        File tmpFile = new File(file.getParentFile(), file.getName() + ".tmp");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        boolean complete = false;
        try {
            fileOutputStream = new FileOutputStream(tmpFile);
            // Copies in 10 KB chunks until read returns -1 at the end of the body.
            byte[] buffer = new byte[1024 * 10];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            // Closing here and nulling the stream keeps the finally block from closing it twice;
            // complete is set only after every byte reached the temp file.
            fileOutputStream.close();
            fileOutputStream = null;
            complete = true;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            response.close();
            // After a failed copy the partial temp file is deleted and the exception propagates,
            // so the existing target file is not touched.
            if (!complete) {
                tmpFile.delete();
            }
        }
        // If the rename into place fails, for example because the target already exists, the old
        // file is deleted and the rename is tried once more.
        if (!tmpFile.renameTo(file)) {
            file.delete();
            tmpFile.renameTo(file);
        }
    }
}
