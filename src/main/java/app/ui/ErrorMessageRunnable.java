/*
 * Looks up the localized share error text when run and reports it through the share manager's
 * error callback.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class ErrorMessageRunnable implements Runnable {

    public final ShareManager owner;

    public ErrorMessageRunnable(ShareManager resultCallback) {
        this.owner = resultCallback;
    }

    @Override
    public final void run() {
        String string = NeoLanguageData.getInstance().getString("Neo_Share_ERROR_MSG");
        this.owner.shareCallback.onError(string);
    }
}
