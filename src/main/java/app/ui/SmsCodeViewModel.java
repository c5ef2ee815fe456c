/*
 * Requests device history with a counter and a fixed limit of 10, using the lazily created shared
 * DeviceHistoryRequest. A reset call sets the counter to 1, and any other call increments it
 * first. For example, three non-reset calls after construction send 2, 3 and 4. Results go to a
 * DeviceListCallback bound to this model.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;

import com.ixsazo.neo_user.viewmodel.DeviceListCallback;

public final class SmsCodeViewModel extends ContextViewModel {
    public final MutableLiveData liveData = new MutableLiveData<>();
    public int count = 1;
    public final int limit = 10;

    public final void sendCode(boolean reset) {
        if (reset) {
            count = 1;
        } else {
            count++;
        }
        if (DeviceHistoryRequest.instance == null) {
            DeviceHistoryRequest.instance = new DeviceHistoryRequest();
        }
        DeviceHistoryRequest.instance.fetchDeviceHistory(context, count, limit, new DeviceListCallback(this));
    }
}
