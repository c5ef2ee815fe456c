/*
 * Implements ActionCallback so that confirm, cancel and message events are ignored, apart from one
 * debug log line each.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class IaaOrderListener implements ActionCallback {
    @Override
    public final void onConfirm() {
        NeoLog.d("client iaa order: onNext  do nothing");
    }

    @Override
    public final void onCancel() {
        NeoLog.d("client iaa order: onRemove  do nothing");
    }

    @Override
    public final void onMessage(String result) {
        NeoLog.d("client iaa order: onComplete do nothing");
    }
}
