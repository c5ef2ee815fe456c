package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

/**
 * The shared OkHttp client (SDK DNS, retries, per-URL timeouts, logging) and the request helpers
 * on top of it. Reading any field loads the class, which builds the client once.
 */
public final class HttpHelper {
    /** The system's http agent, sent as User-Agent when the system has one. */
    public static String userAgent = System.getProperty("http.agent");

    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .dns(new DnsResolver())
            .addInterceptor(new RetryInterceptor())
            .addInterceptor(new TimeoutInterceptor())
            .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
            .build();

    private HttpHelper() {
    }

    /**
     * The headers every signed request carries: ids, device, language, versions and the common
     * device JSON. Values are read when this runs, and a null value leaves its header out.
     */
    public static Headers buildCommonHeaders() {
        Headers.Builder builder = new Headers.Builder();
        add(builder, "User-Agent", userAgent);
        add(builder, "gameId", NeoData.getInstance().getGameId());
        add(builder, "opId", NeoData.getInstance().getOpId());
        add(builder, "deviceId", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
        add(builder, "LANG", LanguageUtils.getLanguage(NeoManager.getInstance().getContext()));
        add(builder, "sdkVersion", NeoData.getInstance().getSdkVersion());
        add(builder, "GAMEVERSION", SdkInitializer.getInstance().breakText);
        add(builder, "machineModel", NeoUtils.getDeviceName());
        add(builder, "sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
        add(builder, "common", NeoUtils.getCommon());
        return builder.build();
    }

    /**
     * The common headers plus sign in the SIGN header.
     */
    public static Headers buildSignedHeaders(String sign) {
        Headers.Builder builder = buildCommonHeaders().newBuilder();
        add(builder, "SIGN", sign);
        return builder.build();
    }

    private static void add(Headers.Builder builder, String name, String value) {
        if (value != null) {
            builder.addUnsafeNonAscii(name, value);
        }
    }

    /**
     * params as a form body; a null value is sent as an empty string.
     */
    public static FormBody formBody(Map params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                builder.add(String.valueOf(key), value != null ? String.valueOf(value) : "");
            }
        }
        return builder.build();
    }

    /**
     * url with params appended as a query string (values URL-encoded); url itself when params
     * is empty.
     */
    public static String appendQuery(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        Iterator it = params.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            Object value = params.get(key);
            try {
                builder.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append("=")
                        .append(URLEncoder.encode(value != null ? String.valueOf(value) : "", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(key).append("=").append(value);
            }
            if (it.hasNext()) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * Runs the request and returns the body. A status of 300 or above throws.
     */
    public static String execute(Request request) throws IOException {
        return execute(httpClient, request);
    }

    public static String execute(OkHttpClient client, Request request) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            if (response.code() >= 300) {
                NeoLog.e("post", "HTTP Request is not success, Response code is " + response.code(), "");
                throw new IOException("HTTP Request is not success, Response code is " + response.code());
            }
            return response.body() != null ? response.body().string() : "";
        } finally {
            response.close();
        }
    }

    /**
     * Posts params (which carry the encrypted data) with sign in the SIGN header and returns the
     * body.
     */
    public static String postSync(String url, Map params, String data, String sign) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .headers(buildSignedHeaders(sign))
                .post(formBody(params))
                .build();
        return execute(request);
    }

    /**
     * postSync with the whole call limited to timeout milliseconds.
     */
    public static String postSync(String url, Map params, String data, String sign, int timeout) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .headers(buildSignedHeaders(sign))
                .post(formBody(params))
                .build();
        return execute(httpClient.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build(), request);
    }

    /**
     * Posts params as a plain form, without the signed headers, and returns the body. The time and
     * IP lookups use it before the config is complete.
     */
    public static String postForm(String url, Map params) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(formBody(params));
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        return execute(builder.build());
    }

    /**
     * Posts the init request; InitResponseHandler reads the answer with the request's secret and
     * iv from paramsCallback.
     */
    public static void postAsync(String url, Map params, String sign, ParamsCallback paramsCallback) {
        Request request = new Request.Builder()
                .url(url)
                .headers(buildSignedHeaders(sign))
                .post(formBody(params))
                .build();
        httpClient.newCall(request).enqueue(new InitResponseHandler(paramsCallback));
    }

    /**
     * GET of the portal profile page that the anti-addiction dialog shows; "" when the page does
     * not answer 200.
     */
    public static String fetchProfile() throws IOException {
        Request.Builder builder = new Request.Builder().url("https://cp.portal.example/user/profile").get();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        Response response = httpClient.newCall(builder.build()).execute();
        try {
            return response.code() == 200 && response.body() != null ? response.body().string() : "";
        } finally {
            response.close();
        }
    }

    /**
     * Sends one log record to the log service. The callback gets 0 when the service took it (code
     * 0), else 1.
     */
    public static void reportEvent(String level, int type, String content, String requestId, Callback3 callback) {
        FormBody body = new FormBody.Builder()
                .add("level", level != null ? level : "")
                .add("type", String.valueOf(type))
                .add("content", content != null ? content : "")
                .add("requestId", requestId != null ? requestId : "")
                .add("delay", LogUploader.uploadToken != null ? LogUploader.uploadToken : "")
                .build();
        Request request = new Request.Builder().url(NeoUrl.saveLog()).post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NeoLog.e("reportEvent", "save log Exception:", e);
                if (callback != null) {
                    callback.callback(1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int result = 1;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        result = new JSONObject(response.body().string()).optInt("code", 1) == 0 ? 0 : 1;
                    }
                } catch (Exception e) {
                    NeoLog.e("reportEvent", "save log result Exception:", e);
                } finally {
                    response.close();
                }
                if (callback != null) {
                    callback.callback(result);
                }
            }
        });
    }
}
