/*
 * Adapter whose onSuccess receives a verification token and starts SendCodeTask for the stored
 * phone and email. It opens a progress dialog on the owner's activity and runs the task on a
 * background thread. UiCallbackHandler handles success and CodeUrlCallback receives code 127 data.
 * onError does nothing.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;

public final class TranslationCallbackAdapter implements TranslationCallBack {
    public final BindDialogView2 owner;
    public final String email;
    public final String phone;

    public TranslationCallbackAdapter(BindDialogView2 owner, String email, String phone) {
        this.owner = owner;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public final void onSuccess(String code) {
        SingletonHolder2.getInstance();
        Activity activity = this.owner.activity;
        UiCallbackHandler successCallback = new UiCallbackHandler(this.owner, null);
        CodeUrlCallback errorCallback = new CodeUrlCallback(null);
        // SendCodeTask closes this progress dialog in its finally block.
        ProgressUtil.getInstance().openProgressDialog(activity);
        ThreadUtil.runInSubThread(new SendCodeTask(activity, this.phone, this.email, code, successCallback, errorCallback));
    }

    @Override
    public final void onError(int code, String error) {
    }
}
