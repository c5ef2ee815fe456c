/*
 * When the token arrives, sends the email code asynchronously with the name and code saved on the
 * host's EmailRegisterDialog, using a BindCountdownCallback that also holds the token.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.callback.TranslationCallBack;

public final class TranslationSuccessCallback implements TranslationCallBack {
    public final PhoneRefreshClickListener3 host;

    public TranslationSuccessCallback(PhoneRefreshClickListener3 listener) {
        host = listener;
    }

    @Override
    public final void onSuccess(String token) {
        EmailRegisterDialog page = host.dialog;
        Activity activity = page.activity;
        String savedName = page.savedName;
        String savedCode = page.savedCode;
        BindCountdownCallback callback = new BindCountdownCallback(page, null, token);
        EmailRegisterDialog.sendEmailCodeAsync(activity, savedName, savedCode, token, callback);
    }

    /**
     * Errors are dropped: no callback runs and the page stays as it was.
     */
    @Override
    public final void onError(int errorCode, String message) {
    }

}
