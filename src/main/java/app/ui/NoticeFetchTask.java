/*
 * Fetches the notice page on a worker thread and hands the outcome back on the UI thread. With a
 * non-empty host URL it sends a GET with no parameters, stores the body in host.noticeData and
 * posts SuccessRunnable3; otherwise it posts NoticeErrorTask. Timeouts and other exceptions both
 * call host.retryNotice with the same callback, but only the general case also reports to the log
 * uploader.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * Worker-thread Runnable that performs the GET request for the notice page.
 */
public final class NoticeFetchTask implements Runnable {
    public final SdkInitializer host;
    public final NoticeCallBack callback;

    public NoticeFetchTask(SdkInitializer host, NoticeCallBack callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> para = new HashMap<>();
            // Both a null and an empty URL take the error branch.
            if (!TextUtils.isEmpty(host.noticeUrl)) {
                String result = new HttpResult().doGet(host.noticeUrl, para);
                NeoLog.d("getNoticeData", "get noticeResult:", result);
                host.noticeData = result;
                host.activity.runOnUiThread(new SuccessRunnable3(this, result));
            } else {
                NeoLog.w("getNoticeData", "get notice error,notice is null!", "");
                host.activity.runOnUiThread(new NoticeErrorTask(this));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getNoticeData", "checkStatus SocketTimeoutException:", e);
            // The timeout is caught first, so it skips the upload report that other failures get.
            host.retryNotice(callback);
            e.toString();
        } catch (Exception e) {
            NeoLog.e("getNoticeData", "checkStatus Exception:", e);
            host.retryNotice(callback);
            e.toString();
            LogUploader.reportException(UploadLogConstant.INIT, host.noticeUrl, e);
        }
    }
}
