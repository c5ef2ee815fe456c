package com.fenlevo.neosdk.base.http;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.LVCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import app.ui.HttpHelper;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's calls to its game server. dataPost sends the encrypted form (params holding "data")
 * with the RSA-wrapped key in the SIGN header and returns the body; doGet and doPost send plain
 * parameters; post does the same as dataPost on a sub thread and answers through an LVCallback.
 * The blocking calls go through the shared OkHttp client of HttpHelper, so they throw on network
 * errors and timeouts, and on any HTTP status of 300 or above.
 */
public class HttpResult {
    /** Charset named in Accept-Charset by PostRequest. */
    public String charset = "utf-8";
    /** Connect timeout of PostRequest, in milliseconds. */
    public int Timeout = 10000;
    /** Read timeout of PostRequest, in milliseconds. */
    public int socketTimeout = 10000;

    public HttpResult() {
    }

    /**
     * Sends params as a form to url with sign in the SIGN header and returns the response body.
     * data is the encrypted payload that params carries; it is only logged.
     */
    public String dataPost(String url, Map params, String data, String sign) throws IOException {
        NeoLog.i("dataPost", "url:" + url, data);
        return HttpHelper.postSync(url, params, data, sign);
    }

    /**
     * dataPost with the whole call limited to timeout milliseconds.
     */
    public String dataPost(String url, Map params, String data, String sign, int timeout) throws IOException {
        NeoLog.i("dataPost", "url:" + url, data);
        return HttpHelper.postSync(url, params, data, sign, timeout);
    }

    /**
     * GET with params as the query string and the common headers; returns the response body.
     */
    public String doGet(String url, Map params) throws IOException {
        String path = HttpHelper.appendQuery(url, params);
        NeoLog.i("doGet", "url get:", path);
        Request request = new Request.Builder()
                .url(path)
                .headers(HttpHelper.buildCommonHeaders())
                .get()
                .build();
        return HttpHelper.execute(request);
    }

    /**
     * POST of params as a plain form, without a SIGN header; returns the response body.
     */
    public String doPost(String url, Map params) throws IOException {
        return HttpHelper.postForm(url, params);
    }

    /**
     * Posts params on a sub thread with sign in the SIGN header. The callback gets 1 and the body,
     * or 0 and the error message, on the UI thread.
     */
    public void post(String url, Map params, String data, String sign, LVCallback callback) {
        ThreadUtil.runInSubThread(new PostRequest(this, params, url, sign, callback));
    }

    public URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    /**
     * Hands code and result to the callback on the UI thread. A null callback gets nothing.
     */
    public void call(LVCallback callback, int code, String result) {
        if (callback != null) {
            ThreadUtil.runInUiThread(new CallbackTask(result, callback, code));
        }
    }

    /**
     * Sets one request header; a null value leaves the header out.
     */
    public static void setHeader(HttpURLConnection connection, String name, String value) {
        if (value != null) {
            connection.setRequestProperty(name, value);
        }
    }
}
