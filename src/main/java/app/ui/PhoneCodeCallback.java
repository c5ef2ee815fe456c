/*
 * Bridges the success of a translation request to a background phone-code send. onSuccess builds a
 * ReMobileCallback2 for the bind-phone dialog that owns the click listener. It then opens a
 * progress dialog on that dialog's activity and starts the send off the calling thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;

/**
 * On success the result is passed on to PhoneCodeSender. Errors are ignored, so no dialog opens
 * and no request is sent.
 */
public final class PhoneCodeCallback implements TranslationCallBack {
    public final PhoneRefreshClickListener handler;
    public final String mobile;
    public final String code;

    public PhoneCodeCallback(PhoneRefreshClickListener handler, String mobile, String code) {
        this.handler = handler;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public final void onError(int errorCode, String message) {
    }

    @Override
    public final void onSuccess(String result) {
        BindPhoneDialog owner = handler.owner;
        // Built with a null second argument for the same owner, and handed to PhoneCodeSender
        // below.
        ReMobileCallback2 resultCallback = new ReMobileCallback2(owner, null);
        NeoLog.i("android reMobile phoneCodeHttp########");
        // The progress dialog is opened before the worker starts; nothing in this class closes it.
        ProgressUtil.getInstance().openProgressDialog(owner.activity);
        // The mobile number and code come from this callback's fields, and the translated result
        // is passed alongside them.
        ThreadUtil.runInSubThread(new PhoneCodeSender(owner, mobile, code, result, resultCallback));
    }
}
