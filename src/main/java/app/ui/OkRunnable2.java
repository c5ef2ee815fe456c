/*
 * Defers a NeoOKCallBack: running it calls onOk once on the callback it holds.
 */
package app.ui;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class OkRunnable2 implements Runnable {
    public final NeoOKCallBack callback;

    public OkRunnable2(NeoOKCallBack callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onOk();
    }
}
