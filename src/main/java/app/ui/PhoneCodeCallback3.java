/*
 * Receives a code string and starts the phone code request for the stored area code and phone. It
 * opens a progress dialog on the owner's activity, then runs BindCodeRunnable on a background
 * thread. That task reports through a ResultCallback2, which keeps this callback and the code.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class PhoneCodeCallback3 implements StringCallback4 {
    public final PhoneClickListener owner;
    public final String areaCode;
    public final String phone;
    public final ImageCodeDialog listener;

    public PhoneCodeCallback3(PhoneClickListener owner, String areaCode, String phone, ImageCodeDialog listener) {
        this.owner = owner;
        this.areaCode = areaCode;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public final void callBack(String code) {
        Activity activity = this.owner.viewHolder.activity;
        String areaCode = this.areaCode;
        String phone = this.phone;
        ResultCallback2 resultCallback = new ResultCallback2(this, code);
        NeoLog.i("android login phoneCodeHttp########");
        // The dialog opens on the calling thread before the task is queued, so it is already
        // visible while the request runs.
        ProgressUtil.getInstance().openProgressDialog(activity);
        ThreadUtil.runInSubThread(new BindCodeRunnable(activity, areaCode, phone, code, resultCallback));
    }
}
