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

    /**
     * Download failures are ignored, and no file is written.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        File baseDir = new File(FileUtils.getFilesDirPath(ContextUtil.context), ".neohot");
        File file = new File(baseDir, String.valueOf(hotfix.value));
        // The canonical path must sit inside .neohot. A name like "../x" resolves outside and is
        // rejected. The trailing separator stops a sibling directory such as ".neohot2" from
        // passing the prefix test.
        if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            NeoLog.d("res hotfix path outside directory:" + hotfix.value);
            response.close();
            return;
        }
        InputStream inputStream = response.body().byteStream();
        NeoLog.d("res hotfix download:" + file.getName());
        // An existing file is deleted and then recreated by FileOutputStream. Otherwise missing
        // parent directories are created first.
        if (file.exists()) {
            file.delete();
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Copies in 10 KB chunks until read returns -1.
        byte[] buffer = new byte[1024 * 10];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            fileOutputStream.write(buffer, 0, len);
        }
        inputStream.close();
        fileOutputStream.close();
    }
}
