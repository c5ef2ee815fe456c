/*
 * Bridges the Adjust SDK's advertising-ID read callback to a VIPLevelCallBack by passing the adid
 * it reads straight to onSuccess.
 */
package app.ui;

import com.adjust.sdk.OnAdidReadListener;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;

public final class AdidCallbackAdapter implements OnAdidReadListener {
    public final VIPLevelCallBack callback;

    public AdidCallbackAdapter(VIPLevelCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdidRead(String adid) {
        VIPLevelCallBack callback = this.callback;
        // With a null callback the read is ignored and nothing is thrown.
        if (callback != null) {
            callback.onSuccess(adid);
        }
    }
}
