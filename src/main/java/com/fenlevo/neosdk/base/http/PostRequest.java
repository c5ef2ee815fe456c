/*
 * Sends one form-encoded HTTP POST and reports the outcome through httpResult.call: code 1 with
 * the response body, or code 0 with an exception message on any failure. run builds the body from
 * params and opens the connection through httpResult, which also supplies the charset header and
 * both timeouts. It then adds the SIGN header and the device and SDK headers, writes the body and
 * reads the reply. The network I/O blocks, so run belongs on a worker thread; Android rejects
 * network calls on the main thread.
 */
package com.fenlevo.neosdk.base.http;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import app.ui.LanguageUtils;
import app.ui.SdkInitializer;

public final class PostRequest implements Runnable {
    public final Map params;
    /**
     * Sent verbatim as the SIGN request header; nothing in this class computes or checks it.
     */
    public final String sign;
    public final String url;
    /**
     * Supplies the connection, the Accept-Charset value, the connect and read timeouts, and the
     * call method that delivers each outcome.
     */
    public final HttpResult httpResult;
    public final LVCallback callback;

    public PostRequest(HttpResult httpResult, Map params, String url, String sign, LVCallback callback2) {
        this.httpResult = httpResult;
        this.params = params;
        this.url = url;
        this.sign = sign;
        this.callback = callback2;
    }

    @Override
    public final void run() {
        HttpURLConnection connection;
        URL console;
        try {
            // Build the form body as key=value pairs joined by '&'
            StringBuffer str = new StringBuffer();
            // With null params the body is empty and nothing is logged. Keys must be Strings, or
            // the cast throws and the request reports code 0. Pairs follow the map's iteration
            // order, and a null value becomes an empty string, so {a=1, b=null} gives "a=1&b=".
            // Values are URL-encoded, as the form content type needs ("+" in Base64 data).
            if (this.params != null) {
                Iterator it = this.params.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = this.params.get(key) != null ? "" + this.params.get(key) : "";
                    // Keys are written unencoded, so they must hold only characters that are legal
                    // in a form field.
                    str.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    if (it.hasNext()) {
                        str.append("&");
                    }
                }
                NeoLog.i("post", "url post:" + this.url + "?" + str.toString(), "");
            }
            // A malformed url throws here, before any connection exists, and is reported as code 0
            // with its message.
            console = new URL(this.url);
            connection = (HttpURLConnection) this.httpResult.openConnection(console);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", this.httpResult.charset);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            NeoLog.i("post", "setRequestProperty SIGN:", this.sign);
            connection.setRequestProperty("SIGN", this.sign);
            // The remaining headers go through HttpResult.setHeader rather than
            // setRequestProperty; deviceId and LANG both read the context held by NeoManager.
            HttpResult.setHeader(connection, "gameId", NeoData.getInstance().getGameId());
            HttpResult.setHeader(connection, "opId", NeoData.getInstance().getOpId());
            HttpResult.setHeader(connection, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
            HttpResult.setHeader(connection, "LANG", LanguageUtils.getLanguage(NeoManager.getInstance().getContext()));
            HttpResult.setHeader(connection, "sdkVersion", NeoData.getInstance().getSdkVersion());
            HttpResult.setHeader(connection, "GAMEVERSION", SdkInitializer.getInstance().breakText);
            HttpResult.setHeader(connection, "machineModel", NeoUtils.getDeviceName());
            HttpResult.setHeader(connection, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            HttpResult.setHeader(connection, "common", NeoUtils.getCommon());
            // Both values are in milliseconds, as HttpURLConnection expects, and 0 means wait
            // without limit.
            connection.setConnectTimeout(this.httpResult.Timeout);
            connection.setReadTimeout(this.httpResult.socketTimeout);
            StringBuffer stringBuffer = new StringBuffer();
            OutputStream outputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            BufferedReader bufferedReader = null;
            InputStreamReader inputStreamReader = null;
            InputStream inputStream = null;
            try {
                try {
                    // Opening the output stream connects. The writer uses the platform default
                    // charset, which suits the body because URL-encoded values are plain ASCII.
                    outputStream = connection.getOutputStream();
                    outputStreamWriter = new OutputStreamWriter(outputStream);
                    outputStreamWriter.write(str.toString());
                    outputStreamWriter.flush();
                    // getResponseCode waits for the status line; a status of 300 or above, such as
                    // 404 or 500, becomes an exception, so the callback gets code 0.
                    if (connection.getResponseCode() >= 300) {
                        NeoLog.e("post", "HTTP Request is not success, Response code is " + connection.getResponseCode(), "");
                        throw new Exception("HTTP Request is not success, Response code is " + connection.getResponseCode());
                    }
                    inputStream = connection.getInputStream();
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    // readLine strips line breaks, so a two-line reply "a" then "b" reaches the
                    // callback as "ab".
                    while (true) {
                        String input = bufferedReader.readLine();
                        if (input == null) {
                            break;
                        }
                        stringBuffer.append(input);
                    }
                } catch (Exception e) {
                    NeoLog.e("post", "HTTP Request is not success, Exception is " + e.getMessage(), "");
                    throw new Exception("HTTP Request is not success, Exception  is " + e.getMessage());
                }
            } catch (Throwable th) {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                connection.disconnect();
                throw th;
            }
            // Reached only after a full exchange, so the writer, reader and streams are all
            // non-null; everything is released before the callback runs.
            outputStreamWriter.close();
            if (outputStream != null) {
                outputStream.close();
            }
            bufferedReader.close();
            inputStreamReader.close();
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
            this.httpResult.call(this.callback, 1, stringBuffer.toString());
        } catch (Exception e) {
            NeoLog.i("post", "doPost Exception:", e.getLocalizedMessage());
            this.httpResult.call(this.callback, 0, e.getLocalizedMessage());
        }
    }
}
