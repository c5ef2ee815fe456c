/*
 * Routes OkHttp logging-interceptor lines to NeoLog. Lines starting with "SIGN: " or "params " go
 * to the privacy log, and all others go to the HTTP log.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogInterceptorLogger implements HttpLoggingInterceptor.Logger {
    public HttpLogInterceptorLogger() {
    }

    @Override
    public final void log(String message) {
        if (!message.startsWith("SIGN: ") && !message.startsWith("params ")) {
            NeoLog.http(message);
        } else {
            NeoLog.privacy(message);
        }

    }
}
