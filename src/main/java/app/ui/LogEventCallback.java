/*
 * OkHttp callback for a log-event request that logs the failure message or a success, then closes
 * each response so its connection is released.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class LogEventCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        NeoLog.i("baLogEvent :" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            NeoLog.i("baLogEvent ali: status 200 即为成功");
        }
        response.close();
    }
}
