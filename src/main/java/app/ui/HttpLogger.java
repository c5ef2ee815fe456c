/*
 * Routes OkHttp log lines: lines starting with "SIGN: " or "params " go to NeoLog.privacy, and all
 * others go to NeoLog.http.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public final void log(String result) {
        if (result.startsWith("SIGN: ") || result.startsWith("params ")) {
            NeoLog.privacy(result);
        } else {
            NeoLog.http(result);
        }
    }
}
