/*
 * Callback3 for the OTP bind check. It parses the JSON string result, reads its integer available
 * field and hands that value to the UI thread through IntResultRunnable.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.OtpBindCallback;

import org.json.JSONObject;

// 检查otp是否已绑定回调
public final class OtpAvailabilityHandler implements Callback3 {
    public final OtpBindCallback callback;

    public OtpAvailabilityHandler(OtpBindCallback otpBindCallback) {
        this.callback = otpBindCallback;
    }

    @Override
    public final void callback(Object string) {
        String jsonString = (String) string;
        try {
            int available = new JSONObject(jsonString).getInt("available");
            ThreadUtil.runInUiThread(new IntResultRunnable(this, available));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
