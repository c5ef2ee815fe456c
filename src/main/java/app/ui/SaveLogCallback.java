/*
 * OkHttp callback for a log save request that reduces the result to a Callback3 status: 0 when the
 * response JSON has code 0, and 1 for a network failure, any other code, or an unparsable body.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class SaveLogCallback implements Callback {

    public final Callback3 callback;

    public SaveLogCallback(Callback3 storeCallback) {
        this.callback = storeCallback;
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        NeoLog.d("save log failed：" + e.getMessage());
        this.callback.callback(1);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read once into a string, since an OkHttp body can only be consumed once.
        final String bodyRespJson = response.body().string();
        NeoLog.i("save log:" + bodyRespJson);
        try {
            JSONObject jsonObject = new JSONObject(bodyRespJson);
            if (jsonObject.getInt("code") == 0) {
                this.callback.callback(0);
            } else {
                this.callback.callback(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.callback(1);
        }
    }
}
