/*
 * Continues phone binding once the captcha step succeeds: it opens a progress dialog on the view
 * holder's activity and runs BindCodeRunnable on a worker thread with the stored country code, the
 * phone and the captcha result. Captcha errors are ignored.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;

/**
 * After the captcha succeeds, requests the phone code on a worker thread.
 */
public final class PhoneCodeCallback2 implements TranslationCallBack {
    public final PhoneClickListener owner;

    public final String countryCode;

    public final String phone;

    public PhoneCodeCallback2(PhoneClickListener owner, String countryCode, String phone) {
        this.owner = owner;
        this.countryCode = countryCode;
        this.phone = phone;
    }

    @Override
    public void onSuccess(String msg) {
        Activity act = owner.viewHolder.activity;
        String areaCode = countryCode;
        String userPhone = phone;
        String captchaResult = msg;
        // The result callback is given this object, whose public fields expose the owner, country
        // code and phone.
        SendCodeResultCallback callback = new SendCodeResultCallback(this);
        NeoLog.i("android login phoneCodeHttp########");
        // The progress dialog opens before the worker thread starts.
        ProgressUtil.getInstance().openProgressDialog(act);
        ThreadUtil.runInSubThread(new BindCodeRunnable(act, areaCode, userPhone, captchaResult, callback));
    }

    @Override
    public void onError(int code, String msg) {
    }
}
