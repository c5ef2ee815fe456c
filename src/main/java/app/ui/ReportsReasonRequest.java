/*
 * Fetches the list of report reasons. Common parameters are encrypted with the configured secret
 * and iv, the iv followed by the secret is signed with RSA, and the reply's data is decrypted and
 * parsed into ReportType objects. A parsed list reaches the callback through CallbackTask2 on the
 * UI thread. Every failure path instead calls the callback with null directly on the worker
 * thread, so the callback must cope with both threads.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.guide.data.ReportType;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class ReportsReasonRequest implements Runnable{

    public final Context context;

    public final Callback3 callback;

    public ReportsReasonRequest(Context context, Callback3 callback) {

        this.context = context;

        this.callback = callback;

    }

    @Override
    public final void run() {

        try {

            HashMap map = ResponseFormatter.buildCommonParams(this.context);

            String resData = NeoUtils.getJson(map);

            String secret = NeoData.getInstance().getSecret();

            secret = secret.replaceAll("\r\n|\r|\n", "");

            String iv = NeoData.getInstance().getIv();

            iv = iv.replaceAll("\r\n|\r|\n", "");

            String sentData = NeoUtils.getData(resData, secret, iv);

            sentData = sentData.replaceAll("\r\n|\r|\n", "");

            String sn = NeoUtils.getRSA(new StringBuilder(iv).append(secret).toString(), NeoData.getInstance().getPublicKey());

            sn = sn.replaceAll("\r\n|\r|\n", "");

            HashMap resMap = ResponseFormatter.buildDataParams(sentData);

            String result = new HttpResult().dataPost(NeoUrl.getReportsReason(), resMap, sentData, sn);

            JSONObject response = new JSONObject(result);

            int initCode = response.getInt("code");

            // type and msg are read and discarded; a reply missing either one throws JSONException
            // and ends in the null callback.
            response.getInt("type");

            response.getString("msg");

            // Any nonzero code yields null without decrypting data.
            if (initCode != 0) {

                this.callback.callback(null);

                return;

            }

            result =  NeoUtils.decryptFromBase64(response.getString("data"), secret, iv);

            result = result.replaceAll("\r\n|\r|\n", "");

            ArrayList reports = GsonHelper.parseList(result, ReportType.class);

            // If parsing returns null, null is delivered on this worker thread.
            if (reports != null) {

                ThreadUtil.runInUiThread(new CallbackTask2(this, reports));

            } else {

                this.callback.callback(null);

            }

        } catch (SocketTimeoutException e) {

            NeoLog.e("getReportsReason", "SocketTimeoutException:", e);

            // Timeouts are logged and otherwise end the same way as other exceptions.
            this.callback.callback(null);

        } catch (Exception e) {

            // If the callback itself throws here, the exception leaves run and the log call below
            // is skipped.
            this.callback.callback(null);

            NeoLog.e("getReportsReason", "Exception:", e);

        }

    }

}
