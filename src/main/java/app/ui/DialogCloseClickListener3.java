package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class DialogCloseClickListener3 implements View.OnClickListener {
    public final TipsDialog dialog;

    public DialogCloseClickListener3(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, and then the outer callback is notified on the UI thread.
        this.dialog.dismiss();
        MarkerA clickListener = dialog.clickListener;
        if (clickListener != null) {
            // These casts require clickListener to be a PluginCallbackAdapter and its dialog's
            // clickListener to be a CallbackForwarder. Any other type throws ClassCastException.
            Marker2 outerCallback = ((PluginCallbackAdapter)clickListener).owner.dialog.clickListener;
            if (outerCallback != null) {
                CallbackForwarder forwarder = (CallbackForwarder)outerCallback;
                if (forwarder.callback != null) {
                    ThreadUtil.runInUiThread(new SuccessCallbackRunnable2(forwarder));
                }
            }
        }
    }
}
