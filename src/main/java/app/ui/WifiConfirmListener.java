/*
 * Converts a success result into a confirm or cancel call on PadWIFICallback; any other code, or a
 * null callback, does nothing.
 */
package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.fenlevo.neosdk.base.pad.callback.PadWIFICallback;

/**
 * WiFi确认结果监听：-1 确认，0 取消
 */
public final class WifiConfirmListener implements OnSuccessListener {
    public final PadWIFICallback callback;

    public WifiConfirmListener(PadWIFICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a non-null Integer: any other type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int resultCode = ((Integer) result).intValue();
        if (resultCode == -1) {
            if (callback != null) {
                callback.confirm();
            }
        } else if (resultCode == 0) {
            if (callback != null) {
                callback.cancel();
            }
        }
    }
}
