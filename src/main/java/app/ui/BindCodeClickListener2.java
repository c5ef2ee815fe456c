/*
 * Handles a tap on the bind dialog's get-code button: it cleans and checks the typed email, then
 * opens a progress dialog and starts a BindCodeTask on a background thread.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 点击获取验证码
 */
public final class BindCodeClickListener2 implements View.OnClickListener {
    public final BindDialogView host;

    public BindCodeClickListener2(BindDialogView view) {
        host = view;
    }

    @Override
    public final void onClick(View view){
        NeoLog.i("setRefresh", "Click refresh。。。。。。get bind code","");
        // If NeoUtils.onCheck returns true for this action, the tap is dropped.
        if (!NeoUtils.onCheck("send-message", host.activity, false)) {
            BindDialogView host = this.host;
            String email = EditTextUtil.replaceText(host.emailInput," ", "");
            if (!TextUtils.isEmpty(email)) {
                if (!NeoUtils.isEmail(email)) {
                    Activity activity = host.activity;
                    LocalizedToastWithBuilder.appendToast("Neo_not_neEmail",new StringBuilder(""),activity);
                } else {
                    NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, email);
                    // A failure while opening the progress dialog or starting the task is only
                    // logged.
                    try {
                        NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
                        ProgressUtil.getInstance().openProgressDialog(host.activity);
                        ThreadUtil.runInSubThread(new BindCodeTask(host, email));
                    } catch (Exception e) {
                        NeoLog.e( "setRefresh","neo bind is Exception:",e);
                    }
                }
            }
        }
    }
}
