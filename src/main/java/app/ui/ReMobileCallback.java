/*
 * Receives a string result through StringCallback4 and sends a new phone-code request for the
 * BindPhoneDialog behind the PhoneRefreshClickListener. It opens a progress dialog on that
 * dialog's activity and runs a PhoneCodeSender on a background thread with the stored mobile
 * number, phone code and the received string. The request's outcome goes to a new
 * ReMobileCallback2 built from the same dialog and ImageCodeDialog.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ReMobileCallback implements StringCallback4 {
    public final PhoneRefreshClickListener owner;
    public final ImageCodeDialog resultCallback;
    public final String mobile;
    public final String phoneCode;

    public ReMobileCallback(PhoneRefreshClickListener phoneRefreshClickListener, String mobile, String phoneCode, ImageCodeDialog imageCodeDialog) {
        this.owner = phoneRefreshClickListener;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
        this.resultCallback = imageCodeDialog;
    }

    @Override
    public final void callBack(String result) {
        BindPhoneDialog bindPhoneDialog = this.owner.owner;
        String mobile = this.mobile;
        String phoneCode = this.phoneCode;
        ImageCodeDialog imageCodeDialog = this.resultCallback;
        ReMobileCallback2 reMobileCallback = new ReMobileCallback2(bindPhoneDialog, imageCodeDialog);
        NeoLog.i("android reMobile phoneCodeHttp########");
        // The progress dialog opens on the calling thread before the background task is queued, so
        // it is already showing while the request runs.
        ProgressUtil.getInstance().openProgressDialog(bindPhoneDialog.activity);
        ThreadUtil.runInSubThread(new PhoneCodeSender(bindPhoneDialog, mobile, phoneCode, result, reMobileCallback));
    }
}
