/*
 * Relays Play asset pack state changes to a PadStateUpdatedListener. Each status value from 0 to 8
 * goes to one listener method, and other values or a null listener do nothing. For example, status
 * 2 calls downloading and status 4 calls completed.
 */
package app.ui;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.fenlevo.neosdk.base.pad.callback.PadStateUpdatedListener;

public final class PadStateDispatcher implements AssetPackStateUpdateListener {
    public final PadStateUpdatedListener listener;

    public PadStateDispatcher(PadStateUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStateUpdate(Object obj) {
        AssetPackState state = (AssetPackState) obj;
        switch (state.status()) {
            case 0: {
                // Each case reads the listener field again and checks it for null before calling
                // it.
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.unKnown(state);
                    return;
                }
                return;
            }
            case 1: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.pending(state);
                    return;
                }
                return;
            }
            // Status 2 goes to downloading.
            case 2: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.downloading(state);
                    return;
                }
                return;
            }
            case 3: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.transferring(state);
                    return;
                }
                return;
            }
            // Status 4 goes to completed, and status 5 goes to failed.
            case 4: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.completed(state);
                    return;
                }
                return;
            }
            case 5: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.failed(state);
                    return;
                }
                return;
            }
            case 6: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.canceled(state);
                    return;
                }
                return;
            }
            // Status 7 goes to waitingForWIFI, and status 8 goes to notInstall.
            case 7: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.waitingForWIFI(state);
                    return;
                }
                return;
            }
            case 8: {
                PadStateUpdatedListener listener = this.listener;
                if (listener != null) {
                    listener.notInstall(state);
                    return;
                }
                return;
            }
            // Values outside 0 to 8 are ignored.
            default:
                return;
        }
    }
}
