/*
 * Streams an HTTP response body into a file rather than memory, with speed limiting and resumption
 * of partial downloads. readFromResponse picks the route: a 206 response whose Content-Range fits
 * the bytes already on disk is written at that offset by readFromResponseRange. Any other status
 * records the length, fires onFileReceivedHeader and goes to the superclass's readFromResponse.
 * Both read loops ask the HttpLimitSpeed singleton, by priority, whether to sleep before and after
 * each read, and stop when the stopped flag is set. Byte-array success and failure are forwarded
 * to abstract file-based variants, since the body is never returned as bytes.
 */
package com.torbenix.ejoysdk.http;

import android.text.TextUtils;
import android.util.Pair;

import com.torbenix.ejoysdk.utils.LogUtil;
import com.ejoysdk.okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class FileHttpResponseHandler extends HttpResponseHandler {

    private static final String TAG = "FileHttpResponseHandler";
    protected File file;

    protected double kps_limit;
    protected float interval_limit;
    /**
     * Total file size, or <= 0 while unknown. It can come from a HEAD result, Content-Length,
     * readFrom's completeSize, or as a last resort the bytes actually read. It bounds the resume
     * range check.
     */
    protected long fileCompleteLength;
    protected int priority;

    protected ProgressController progressController;

    /**
     * The speed limits go to the shared HttpLimitSpeed singleton rather than into this object's
     * kps_limit and interval_limit fields.
     */
    public FileHttpResponseHandler(File targetFile, double kps_limit, float interval_limit, String taskId, int priority){
        this.file = targetFile;
        HttpLimitSpeed.getInstance().setLimit(kps_limit,interval_limit);
        this.taskId = taskId;
        this.progressController = new ProgressController();
        this.priority = priority;
    }

    public abstract void onSuccess(int statusCode, Map<String, List<String>> headersMap, File file);
    @Override
    public abstract void onFailure(Throwable e);
    public abstract void onFailure(int code, Map<String, List<String>> headersMap, File file);

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headersMap, byte[] data) {
        onSuccess(statusCode, headersMap, this.file);
    }

    @Override
    public void onFailure(int code, Map<String, List<String>> headersMap, byte[] body) {
        onFailure(code, headersMap, this.file);
    }

    @Override
    protected byte[] readFrom(InputStream is, long completeSize, Map<String, List<String>> headersMap) throws IOException {
        if (is == null) {
            return null;
        }
        // A length already learned, e.g. from a HEAD request, takes precedence over completeSize.
        if (fileCompleteLength <= 0 && completeSize > 0) {
            fileCompleteLength = completeSize;
        }
        onFileReceivedHeader(headersMap);
        long downloadLen = 0;
        int readLen = 0;
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream output = new FileOutputStream(file);
        try {
        int bufferSize = getReadBufferSize();
        byte[] data = new byte[bufferSize];
        long waitSleepTime = 0;
        do {
            if (stopped) {
                LogUtil.d(TAG, "cancelled in read buffer state");
                break;
            }
            // checkSleep is asked with true before a read and with false after receiveBytes; a
            // nonzero answer is slept for in milliseconds. Progress is reported before each sleep
            // so listeners see the stall. readLen is reset to 0 so a throttled pass does not end
            // the loop.
            waitSleepTime = HttpLimitSpeed.getInstance().checkSleep(priority, true);
            readLen = 0;
            if (waitSleepTime == 0) {
                readLen = is.read(data, 0, bufferSize);
                if (readLen != -1) {
                    output.write(data, 0, readLen);
                    downloadLen += readLen;
                    onProgressChanged(downloadLen, completeSize, headersMap);
                    HttpLimitSpeed.getInstance().receiveBytes(priority, readLen);
                    waitSleepTime = HttpLimitSpeed.getInstance().checkSleep(priority, false);
                    if (waitSleepTime > 0) {
                        onProgressChanged(downloadLen, completeSize, headersMap);
                        sleep(waitSleepTime);
                    }
                }
            } else {
                onProgressChanged(downloadLen, completeSize, headersMap);
                sleep(waitSleepTime);
            }
        } while (readLen != -1);
        if (fileCompleteLength <= 0) {
            fileCompleteLength = downloadLen;
        }
        output.flush();
        } finally {
        output.close();
        }
        return null;
    }

    /**
     * Resume path: writes into the existing file starting at range.first. Mode "rwd" writes
     * content synchronously to storage. downloadLen starts at range.first, so progress counts
     * bytes already on disk: a 1000-byte file resumed with range (1000, 4999) reports from 1000 up
     * to 5000.
     */
    protected byte[] readFromResponseRange(Response response, final Pair<Long, Long> range) throws IOException {
        InputStream is = response.body().byteStream();
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        try {
        randomAccessFile.seek(range.first);
        int len = -1;
        int bufferSize = getReadBufferSize();
        LogUtil.w(TAG, "current read buffer size:" + bufferSize);
        byte[] data = new byte[bufferSize];
        long downloadLen = range.first;
        long waitSleepTime = 0;
        do {
            if (stopped) {
                LogUtil.d(TAG, "cancelled in read buffer state");
                break;
            }

            waitSleepTime = HttpLimitSpeed.getInstance().checkSleep(priority, true);
            if (waitSleepTime == 0) {
                len = is.read(data, 0, bufferSize);
                if (len != -1) {
                    randomAccessFile.write(data, 0, len);
                    downloadLen += len;
                    onProgressChanged(downloadLen, fileCompleteLength, response.headers().toMultimap());
                    HttpLimitSpeed.getInstance().receiveBytes(priority, len);
                    waitSleepTime = HttpLimitSpeed.getInstance().checkSleep(priority, false);
                    if (waitSleepTime > 0) {
                        onProgressChanged(downloadLen, fileCompleteLength, response.headers().toMultimap());
                        sleep(waitSleepTime);
                    }
                }
            } else {
                onProgressChanged(downloadLen, fileCompleteLength, response.headers().toMultimap());
                sleep(waitSleepTime);
                // len starts at -1, so without this a throttled first pass would end the loop
                // before any byte is read.
                len = 0;
            }
        } while (len != -1);
        if (fileCompleteLength <= 0) {
            fileCompleteLength = downloadLen;
        }
        } finally {
        randomAccessFile.close();
        }
        return null;
    }

    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected byte[] readFromResponse(Response response) throws IOException {
        byte[] bytes = null;
        boolean valid = true;
        if (response.code() == HttpURLConnection.HTTP_PARTIAL) {
            String contentRangeString = response.header("Content-Range");
            Pair<Long, Long> responseRange = parseContentRange(contentRangeString, fileCompleteLength);
            // A 206 whose range cannot be parsed or leaves a gap is not used: the partial file is
            // deleted and the file-based onFailure is called, leaving bytes null.
            valid = responseRange != null && checkResponseRangeValid(file, responseRange);
            if (valid) {
                LogUtil.d(TAG, "readFromResponse begin read from range:" + taskId);
                bytes = readFromResponseRange(response, responseRange);
            } else {
                LogUtil.w(TAG, "not valid, return false, and delete file:" + file.getPath());
                file.delete();
                onFailure(7011013, response.headers().toMultimap(), file);
            }
        } else {
            // Non-206 responses carry the whole body, so only the length is taken from the
            // response here when not already known.
            if (fileCompleteLength <= 0) {
                fileCompleteLength = getContentLengthFromResponse(response);
            }
            onFileReceivedHeader(response.headers().toMultimap());
            bytes = super.readFromResponse(response);
        }
        return bytes;
    }

    /**
     * head请求成功时执行
     * @param result 存储head请求成功时得到的http头域数据
     */
    public void onHeadRequestResponseReceived(HeadRequestResult result) {
        // 此时才能知道文件真实长度，因此保留到这里
        LogUtil.d(TAG, "onHeadRequestResponseReceived setFileCompleteLength:" + result.completeSize);
        // HEAD results override any earlier length unconditionally.
        fileCompleteLength = result.completeSize;
        onFileReceivedHeader(result.headersMap);
    }

    public abstract void onFileReceivedHeader(Map<String, List<String>> headersMap);

    /**
     * Valid when the server's range starts no later than the bytes already on disk and reaches the
     * last byte. With 1000 bytes on disk and length 5000: (1000, 4999) and (0, 4999) pass, (1200,
     * 4999) fails. When fileCompleteLength <= 0, the end test always passes.
     */
    private boolean checkResponseRangeValid(File file, Pair<Long, Long> responseRange) {
        long first = 0;
        if (file.exists()) {
            first = file.length();
        }
        boolean valid = (first >= responseRange.first) && ((fileCompleteLength - 1) <= responseRange.second);
        LogUtil.d(TAG, "checkResponseRangeValid first:" + first + ", " + responseRange.first + ", second:" + (fileCompleteLength - 1) + ", " + responseRange.second);
        return valid;
    }

    public static void updateProgressNotifyInterval(int interval) {
        ProgressController.updateProgressNotifyInterval(interval);
    }

    /**
     * Parses "bytes first-last/..." into (first, last); the text after '/' is not read, and
     * totalSize fills the gaps. An empty first gives totalSize - last; an empty last gives
     * totalSize - 1; last is clamped to totalSize - 1. With totalSize 1000: "bytes 100-199/1000"
     * gives (100, 199), "bytes 100-/1000" gives (100, 999), and "bytes 0-1999/1000" gives (0,
     * 999).
     */
    public static Pair<Long, Long> parseContentRange(String s, long totalSize) {
        if (TextUtils.isEmpty(s)) {
            LogUtil.w(TAG, "parseContentRange content-range is empty return null");
            return null;
        }

        final String headerSymbol = "bytes ";
        if (!s.startsWith(headerSymbol)) {
            LogUtil.w(TAG, "parseContentRange failed, not start with bytes:" + s);
            return null;
        }

        // The search starts after "bytes ", so index is either -1 or at least 6, and this test
        // rejects only a missing '-'.
        int index = s.indexOf('-', headerSymbol.length());
        if (index <= 0) {
            LogUtil.w(TAG, "parseContentRange failed, not found - character:" + s);
            return null;
        }

        String firstResult = s.substring(headerSymbol.length(), index); // 前面存在bytes, headerSymbol 例如起始位置为6
        long first = -1;
        if (!TextUtils.isEmpty(firstResult)) {
            String first_byte_pos = firstResult.trim();
            try {
                first = Long.parseLong(first_byte_pos);
            } catch (NumberFormatException e) {
                LogUtil.w(TAG, "parseContentRange failed, first:" + first_byte_pos);
                return null;
            }
        }

        // A '/' is required even though the total after it is never used.
        int secondIndex = s.indexOf('/', index);
        if (secondIndex <= 0) {
            LogUtil.w(TAG, "parseContentRange failed, no dash:" + s);
            return null;
        }

        String secondResult = s.substring(index + 1, secondIndex);
        long second = -1;
        if (!TextUtils.isEmpty(secondResult)) {
            String last_byte_pos = secondResult.trim();
            try {
                second = Long.parseLong(last_byte_pos);
            } catch (NumberFormatException e) {
                LogUtil.w(TAG, "parseContentRange failed, Invalid last-byte-pos:" + last_byte_pos);
                return null;
            }
        }

        // A range with neither position, e.g. "bytes -/1000", cannot be resolved.
        if (first == -1 && second == -1) {
            return null;
        }
        if (first == -1) {
            first = totalSize - second;
        } else if (second == -1) {
            second = totalSize - 1;
        }
        if (second > totalSize - 1) {
            second = totalSize - 1;
        }

        return new Pair<Long, Long>(first, second);
    }

    // content-range: bytes 0-200/202
    final static class ContentRange {
        /**
         * end is -1 for an open range like "bytes 5-/10"; total is -1 when absent, "*", or not a
         * number.
         */
        final long start;
        final long end;
        final long total;

        private ContentRange(long start, long end, long total) {
            this.start = start;
            this.end = end;
            this.total = total;
        }

        static ContentRange parse(String value) {
            if (TextUtils.isEmpty(value)) return null;
            String value2 = value.trim();
            // unit
            final String unitStr = "bytes";
            if (value2.length() < unitStr.length() || !value2.regionMatches(true, 0, unitStr, 0, unitStr.length())) {
                LogUtil.w(TAG, "ContentRange.parse unrecognized unit:" + value);
                return null;
            }

            String value3 = value2.substring(unitStr.length()).trim();
            if (value3.startsWith("*")) {
                // header-range is *
                return null;
            }

            // find /
            int slashIdx = value3.indexOf('/');
            String bytesRange = slashIdx < 0 ? value3 : value3.substring(0, slashIdx).trim();
            String total = slashIdx < 0 ? null : value3.substring(slashIdx + 1).trim();

            // find end
            int endIdx = bytesRange.indexOf('-');
            // Also rejects suffix ranges such as "-500", which parseContentRange accepts.
            if (endIdx <= 0) {
                LogUtil.w(TAG, "ContentRange.parse no first-byte-pos:" + value);
                return null;
            }

            long start, end, totalValue = -1;

            try {
                start = Long.parseLong(bytesRange.substring(0, endIdx).trim());
                String endStr = bytesRange.substring(endIdx + 1).trim();
                end = TextUtils.isEmpty(endStr) ? -1 : Long.parseLong(endStr);
            } catch (NumberFormatException e) {
                LogUtil.w(TAG, "ContentRange.parse invalid range numbers:" + value);
                return null;
            }

            // An unparsable total is only logged; the range is still returned with total -1.
            if (!TextUtils.isEmpty(total) && !"*".equals(total)) {
                try {
                    totalValue = Long.parseLong(total);
                } catch (NumberFormatException e) {
                    // it happen we just ignore it
                    LogUtil.w(TAG, "ContentRange.parse invalid total:" + value);
                }
            }
            if ((start < 0) || (end >= 0 && end < start)) {
                LogUtil.w(TAG, "ContentRange.parse illogical range:" + value);
                return null;
            }
            return new ContentRange(start, end, totalValue);
        }
    }

    /**
     * The interval is static and shared by every controller, while the last notify time belongs to
     * each instance. A negative interval lets every progress call through. Otherwise at most one
     * passes per interval in milliseconds: with 500, calls at t, t+300 and t+600 give true, false,
     * true.
     */
    public static class ProgressController {
        private static int mProgressNotifyInterval = -1;
        private long lastProgressNotifyTime = -1;

        public boolean checkIfProgress() {
            if (mProgressNotifyInterval < 0) {
                return true;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastProgressNotifyTime > mProgressNotifyInterval) {
                lastProgressNotifyTime = currentTime;
                return true;
            }
            return false;
        }

        /**
         * Takes effect for all existing and future controllers at once.
         */
        public static void updateProgressNotifyInterval(int value) {
            LogUtil.d(TAG, "update progress notify interval >> " + value);
            mProgressNotifyInterval = value;
        }

        public static int getProgressNotifyInterval() {
            return mProgressNotifyInterval;
        }
    }

    /**
     * completeSize stays -1 when the HEAD response gave no length.
     */
    public static class HeadRequestResult {
        public String ifRangeField;
        public String eTag;
        public String lastModified;
        public long completeSize = -1L;
        public Map<String, List<String>> headersMap;

        /**
         * Prefers eTag and falls back to lastModified only when eTag is null or empty; returns
         * whichever was chosen.
         */
        public String setIfRangeField(String eTag, String lastModified) {
            this.ifRangeField = eTag;
            if (TextUtils.isEmpty(this.ifRangeField)) {
                this.ifRangeField = lastModified;
            }
            return this.ifRangeField;
        }
    }
}
