/*
 * OkHttp interceptor that sets the connect, read and write timeouts for each request by matching
 * the full URL string against a table of endpoints.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimeoutInterceptor implements Interceptor {
    public TimeoutInterceptor() {
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String stringUrl = request.url().toString();
        // The table is rebuilt on every request. Matching is exact, so a URL carrying extra query
        // text falls back to the default.
        HashMap hashMap = new HashMap();
        hashMap.put(NeoUrl.emailCode(), 10);
        hashMap.put(NeoUrl.bindEmail(), 10);
        hashMap.put(NeoUrl.upgrade(), 10);
        hashMap.put(NeoUrl.uploadFile(), 30);
        hashMap.put(NeoUrl.uploadS3(), 300);
        int timeout = hashMap.containsKey(stringUrl) ? ((Integer) hashMap.get(stringUrl)).intValue() : 0;
        // A listed URL gets its number of seconds for all three timeouts, for example 300 for
        // uploadS3; any other URL gets 5 seconds.
        return timeout > 0 ? chain.withConnectTimeout(timeout, TimeUnit.SECONDS).withReadTimeout(timeout, TimeUnit.SECONDS).withWriteTimeout(timeout, TimeUnit.SECONDS).proceed(request) : chain.withConnectTimeout(5, TimeUnit.SECONDS).withReadTimeout(5, TimeUnit.SECONDS).withWriteTimeout(5, TimeUnit.SECONDS).proceed(request);
    }
}
