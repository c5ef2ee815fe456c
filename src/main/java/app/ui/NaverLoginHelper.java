/*
 * Helpers for Naver login. init reads the client id, secret and name from string resources and
 * initializes NaverIdLoginSDK only when all three are non-empty. It logs every failure instead of
 * throwing. requestProfile sends a GET to the Naver profile endpoint with caller-supplied headers
 * and returns the response body, read by readStream, as one string. Connection and read failures
 * there are rethrown as RuntimeException.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.navercorp.nid.NaverIdLoginSDK;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NaverLoginHelper {

    public DataCallback loginClient;
    public static NaverLoginHelper instance;


    public static void init(Context context) {
        try {
            // A missing resource gives identifier 0, and getString(0) throws; the Throwable catch
            // below turns that into a warning log.
            String clientId = context.getResources().getString(context.getResources().getIdentifier("naver_client_id", "string", context.getPackageName()));
            String clientSecret = context.getResources().getString(context.getResources().getIdentifier("naver_client_secret", "string", context.getPackageName()));
            String clientName = context.getResources().getString(context.getResources().getIdentifier("naver_client_name", "string", context.getPackageName()));
            if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret) && !TextUtils.isEmpty(clientName)) {
                NeoLog.i("NaverIdLoginSDK,init", "NaverIdLoginSDK  init id:", clientId);
                // The SDK's developer log is switched on before initializing, whatever the build
                // type.
                NaverIdLoginSDK.INSTANCE.showDevelopersLog(true);
                NaverIdLoginSDK.INSTANCE.initialize(context, clientId, clientSecret, clientName);
                NeoLog.i("NaverIdLoginSDK,init", "NaverIdLoginSDK  init end!", "");
            } else {
                NeoLog.e("NaverIdLoginSDK,init", "naverId or " + " naverSecret or " + "naverName" + "is null", "");
            }
        } catch (Throwable e) {
            NeoLog.w("NaverIdLoginSDK,init", "Exception:", e.getLocalizedMessage());
        }
    }

    /**
     * The raw map must hold String keys and values. Any other type fails with a ClassCastException
     * inside the header loop.
     */
    public static String requestProfile(HashMap requestHeaders) {
        String apiURL = "https://openapi.naver.com/v1/nid/me";
        URL url = null;

        HttpURLConnection con = null;
        try {
            // A malformed URL or a failed openConnection is rethrown as a RuntimeException that
            // keeps the cause.
            url = new URL(apiURL);
            con = (HttpURLConnection) url.openConnection();
        } catch (MalformedURLException e) {
            throw new RuntimeException("API URL이 잘못되었습니다. : " + apiURL, e);
        } catch (IOException e) {
            throw new RuntimeException("연결이 실패했습니다. : " + apiURL, e);
        }

        try {
            con.setRequestMethod("GET");

            for (Map.Entry<String, String> requestHeader : ((Set<Map.Entry<String, String>>) requestHeaders.entrySet())) {
                con.setRequestProperty(requestHeader.getKey(), requestHeader.getValue());
            }

            // getResponseCode sends the request. A 200 reads the normal stream; any other status
            // reads the error stream, and an empty string is returned when that stream is null.
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { // 정상 응답
                return readStream(con.getInputStream());
            } else {
                InputStream errorStream = con.getErrorStream();
                return errorStream == null ? "" : readStream(errorStream);
            }

        } catch (IOException e) {
            throw new RuntimeException("API 요청과 응답 실패", e);
        } finally {
            // Disconnects on every path once the connection exists, including when a
            // RuntimeException is thrown above.
            con.disconnect();
        }
    }

    /**
     * Lines are joined without separators, so a body of "a\nb" comes back as "ab". The reader is
     * closed by try-with-resources, and an IOException becomes a RuntimeException.
     */
    public static String readStream(InputStream in) {
        StringBuilder response = new StringBuilder();
        try (BufferedReader lineReader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = lineReader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("API 응답을 읽는데 실패했습니다.", e);
        }
        return response.toString();
    }
}
