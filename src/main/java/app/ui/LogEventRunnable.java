/*
 * Sends one tracking event: run turns the params map into the URL's content value and issues an
 * asynchronous GET, and LogEventCallback receives the response.
 */
package app.ui;

import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class LogEventRunnable implements Runnable {
    public final Map params;

    public LogEventRunnable(Map map) {
        params = map;
    }

    @Override
    public final void run() {
        // The params map is turned into JSON and URL-encoded as the content query value.
        String finalUrl = "https://tracking.example/logstores/game-log/track?APIVersion=0.6.0&content="
                + Uri.encode(NeoUtils.mapToJSON(this.params).toString());
        // The full URL, including every parameter, is written to the debug log.
        NeoLog.d("baLogEvent :" + finalUrl);
        // A new OkHttpClient is built on each run, and enqueue returns at once, so run never waits
        // on the network.
        new OkHttpClient()
                .newCall(new Request.Builder().url(finalUrl).get().build())
                .enqueue(new LogEventCallback());
    }
}
