/*
 * Delivers the message to the owner's host translation callback, if one is set, and then dismisses
 * the host.
 */
package app.ui;

import com.fenlevo.neosdk.callback.TranslationCallBack;

public final class TranslationRunnable implements Runnable {
    public final WebJsBridge owner;
    public final String message;
    public TranslationRunnable(WebJsBridge webJsBridge, String message) {
        this.owner = webJsBridge;
        this.message = message;
    }

    @Override
    public final void run() {
        TranslationCallBack translationCallBack = owner.host.callback;
        if (translationCallBack != null) {
            translationCallBack.onSuccess(message);
        }
        // Dismissal happens even when no callback is registered, so the host closes either way.
        owner.host.dismiss();
    }


}
