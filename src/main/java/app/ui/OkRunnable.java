/*
 * Wraps a NeoOKCallBack so its onOk call can be scheduled as a Runnable on another thread.
 */
package app.ui;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class OkRunnable implements Runnable {
    public final NeoOKCallBack callback;

    public OkRunnable(NeoOKCallBack neoOKCallBack) {
        this.callback = neoOKCallBack;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onOk();
    }
}
