/*
 * Logs each successful Adjust event-tracking callback through NeoLog on two info lines: first the
 * callback id, then the full success object.
 */
package app.ui;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class AdjustEventLogger implements OnEventTrackingSucceededListener {

    @Override
    public void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
        NeoLog.i("adjust onFinishedEventTrackingSucceeded callbackId: " +  eventSuccessResponseData.callbackId);
        NeoLog.i("adjust onFinishedEventTrackingSucceeded: " +  eventSuccessResponseData.toString());
    }
}
