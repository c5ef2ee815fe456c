/*
 * When run, queries the review-check endpoint with op id, game id, the initializer's version text
 * and test flag, and uses the reply to steer initialization. A data object with a status sets
 * serverJsonDisabled, true only for status 0. Any result code other than 113 goes on to
 * startInitTask, while 113 toasts the message, fails init and logs a warning. Timeouts fail init
 * with 1900001 and other errors with 1901006.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class ReviewStatusChecker implements Runnable {
    public final SdkInitializer target;

    public ReviewStatusChecker(SdkInitializer target) {
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("op_id", NeoData.getInstance().getOpId());
            params.put("game_id", NeoData.getInstance().getGameId());
            params.put("version", this.target.breakText);
            params.put("is_test", this.target.googlePcMode);
            // Stays false when data is absent, but serverJsonDisabled is then left as it was, not
            // reset.
            boolean result2 = false;
            String result = new HttpResult().doGet(NeoUrl.checkReview(), params);
            NeoLog.d("checkStatus", "check gamVversion", result);

            JSONObject obj = new JSONObject(result);
            int resultCode = obj.getInt("code");
            String msg = obj.getString("msg");
            // The data field is parsed in its own try, so a missing or malformed data field is
            // only logged and reported, and the result code is still acted on below.
            try{
                String data = obj.getString("data");
                // Length over 3 is taken as real content; for example "{}" or "[]" (length 2)
                // counts as no data.
                if (data.length() > 3)
                {
                    JSONObject object = obj.getJSONObject("data");
                    // Status 0 gives true; any other status gives false.
                    result2 = object.getInt("status") == 0;
                    this.target.serverJsonDisabled = result2;
                    NeoLog.i("checkStatus:", "check isReview", String.valueOf(result2));
                }
                else
                {
                    NeoLog.i("checkStatus:", "check isReview no data!", "");
                }
            } catch (Exception e) {
                NeoLog.e("checkStatus", "checkStatus Exception:", e);
                LogUploader.reportException(UploadLogConstant.INIT, NeoUrl.checkReview(), e);
            }
            // Every code except 113 proceeds to startInitTask, non-zero ones included; only 113
            // stops initialization here.
            if (resultCode != 113) {
                this.target.startInitTask();
                return;
            }
            NeoUtils.showToast(this.target.activity, msg, resultCode);
            this.target.onInitFail(resultCode, msg);
            LogUploader.logApiWarning(NeoUrl.checkReview(), "", "", result);
        } catch (SocketTimeoutException e) {
            NeoLog.e("checkStatus:", "checkStatus SocketTimeoutException:", e);
            this.target.onInitFail(1900001, "checkStatus SocketTimeoutException:" + e.getLocalizedMessage());
        } catch (Exception e) {
            NeoLog.e("checkStatus:", "checkStatus Exception", e);
            this.target.onInitFail(1901006, "checkStatus SocketTimeoutException:" + e.getLocalizedMessage());
            LogUploader.reportException(UploadLogConstant.INIT, NeoUrl.checkReview(), e);
        }
    }
}
