/*
 * Waits for a ping result, then reports an event to the stored host, port, path and key.
 */
package app.ui;

import com.fenlevo.neosdk.callback.PingCallBack;

public final class PingDelayCallback implements PingCallBack {
    public final Callback3 callback;
    public final String host;
    public final String key;
    public final String path;
    public final int port;

    public PingDelayCallback(String host, int port, String path, String key, Callback3 callback) {
        this.host = host;
        this.port = port;
        this.path = path;
        this.key = key;
        this.callback = callback;
    }

    /**
     * The delay is written to the static LogUploader.uploadToken before reportEvent runs, so a
     * delay of 42 stores "42". The index argument is not used.
     */
    @Override public final void onDelay(int delay, int index) {
        LogUploader.uploadToken = String.valueOf(delay);
        HttpHelper.reportEvent(this.host, this.port, this.path, this.key, this.callback);
    }
}
