/*
 * OkHttp interceptor that resends failing requests and hands back bodies still unread. It
 * refreshes the DNS table first when NeoData's router map is empty, and it rethrows a timeout on
 * the first call at once. Except for the log and time URLs, up to two retries follow. A missing or
 * non-2xx response other than 500 marks the host as failing and is resent at once. A 2xx JSON body
 * with repeat 1 and no handled code is resent after three seconds.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetryInterceptor implements Interceptor {

    /**
     * Returns the body as text without consuming it. The result is an empty string for a null body
     * or an unexpected error, and null when the body looks binary or its length is 0. Otherwise it
     * is the whole body, decoded with the content-type charset or with UTF-8.
     */
    public static String readBodyText(ResponseBody body) {
        if (body == null) {
            return "";
        }
        String result;
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    // Keep UTF-8
                }
            }
            try {

                Buffer clone = new Buffer();

                // At most the first 64 bytes are copied and at most 16 code points are checked. A
                // control character that is not whitespace, such as a NUL byte, marks the body as
                // binary; a newline passes because it counts as whitespace.
                final long max = buffer.size() < 64 ? buffer.size() : 64;

                buffer.copyTo(clone, 0, max);

                for (int i = 0; i < 16; i++) {

                    if (clone.exhausted()) {
                        break;
                    }
                    int charIndex = clone.readUtf8CodePoint();
                    if (Character.isISOControl(charIndex) && !Character.isWhitespace(charIndex)) {
                        return null;
                    }
                }

            } catch (EOFException e) {
                return null; // Truncated UTF-8 sequence; not likely text.
            }
            // An unknown length of -1 still counts as nonzero and is read. The buffer is cloned so
            // the body's own bytes stay unread for the caller.
            if (body.contentLength() != 0) {
                assert charset != null;
                result = buffer.clone().readString(charset);
            } else {
                result = null;
            }
            return result;
        } catch (Exception e) {
            // Any other failure, such as an IOException while buffering, yields an empty string,
            // which the JSON parse in intercept then rejects.
            result = "";
        }
        return result;
    }

    /**
     * Copies the body into memory and closes the original, so a new call can be made and the
     * response can still be returned if that call throws.
     */
    private static Response keepAndClose(Response response) throws IOException {
        if (response == null) {
            return null;
        }
        ResponseBody kept = response.peekBody(Long.MAX_VALUE);
        response.close();
        return response.newBuilder().body(kept).build();
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Load the DNS router table if it is still empty
        if (NeoData.getInstance().routerMap.isEmpty()) {
            NeoData.getInstance().refreshDns();
        }
        Response response = null;
        try {
            // A first-call timeout propagates. Any other exception becomes a null response, which
            // the retry loop treats as a failure.
            response = chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof SocketTimeoutException) {
                throw e;
            }
            response = null;
        }
        // Requests to the log port and to the time URL are returned as they are, or end in an
        // IOException when the call gave no response.
        if (!(request.url().toString().equals(NeoUrl.logPort()) ||
                request.url().toString().equals(NeoUrl.getTimeUrl()))) {
            int tryCount = 0;
            // tryCount rises only on a resend, so at most three calls reach the server; every
            // other outcome leaves through break.
            while (tryCount < 2) {
                // A failed request other than HTTP 500 marks the host as failing and is retried
                if (null == response || !response.isSuccessful()) {
                    if (null != response) {
                        // A 500 response is returned as is, with no retry and without marking the
                        // host.
                        if (500 == response.code()) {
                            break;
                        }
                    }
                    if (null != response) {
                        NeoLog.upload("neodns", "network error:" + response.code(), "retryNum:" + tryCount + ", url=" + request.url());
                    } else {
                        NeoLog.upload("neodns", "network error:" + "null", "retryNum:" + tryCount + ", url=" + request.url());
                    }
                    NeoData.getInstance().addError(request.url().host());

                    NeoLog.d(request.url().toString() + ":" + ++tryCount + " retry （dns）");
                    try {
                        // Exceptions on a retry, timeouts included, are only printed. The kept
                        // copy of the last response, or null, stays the result.
                        response = keepAndClose(response);
                        response = chain.proceed(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (response.isSuccessful()) {
                        String json;
                        try {
                            json = readBodyText(response.body());
                            // Null means a binary or zero-length body. An empty-string result
                            // instead fails the JSON parse and breaks in the catch.
                            if (json == null) {
                                break;
                            }
                            JSONObject jsonObject = new JSONObject(json);

                            // Code 0 is success, 104 triggers a forced timestamp fetch and 118 a
                            // logout check. All three end the loop and return this response.
                            if (jsonObject.has("code") && 0 == jsonObject.getInt("code")) {
                                break;
                            } else if (jsonObject.has("code") && 104 == jsonObject.getInt("code")) {
                                NeoUtils.getTimestamp(true, new EmptyInfoCallBack());
                                break;
                            } else if (jsonObject.has("code") && 118 == jsonObject.getInt("code")) {
                                LoginManager.getInstance().checkLogout();
                                break;
                            }


                            // Any other code is resent only when repeat is 1; a body without
                            // repeat is returned unchanged.
                            if (jsonObject.has("repeat") && 1 == jsonObject.getInt("repeat")) {
                                NeoLog.d(request.url().toString() + ":" + ++tryCount + " retry （network error）");
                                NeoLog.i("network error");
                                try {
                                    // An interrupt is only printed and the resend still goes
                                    // ahead. Catching InterruptedException clears the thread's
                                    // interrupt flag.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    response = keepAndClose(response);
                                    response = chain.proceed(request);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        // When no attempt produced a response, for example when the first call and both retries
        // threw, a bare IOException is thrown.
        if (response != null) {
            return response;
        }
        throw new IOException();
    }
}
