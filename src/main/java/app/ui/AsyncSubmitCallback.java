/*
 * Takes a code passed to callBack and starts a send-code request built from the stored username
 * and password. The request also gets two handlers: one built from the session and the dialog, one
 * from the dialog alone. A progress dialog opens on the session's activity before the task is
 * handed to a background thread.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class AsyncSubmitCallback implements StringCallback4 {

    public final BindDialogView2 session;
    public final String username;
    public final String password;
    public final ImageCodeDialog callback;

    public AsyncSubmitCallback(BindDialogView2 s, String u, String p, ImageCodeDialog c) {
        this.session = s;
        this.username = u;
        this.password = p;
        this.callback = c;
    }

    @Override
    public void callBack(String code) {
        BindDialogView2 s = this.session;
        String u = this.username;
        String p = this.password;
        ImageCodeDialog c = this.callback;

        // The returned instance is not kept; the call only makes sure the shared instance exists.
        SingletonHolder2.getInstance();
        Activity activity = s.activity;
        UiCallbackHandler onSuccess = new UiCallbackHandler(s, c);
        CodeUrlCallback onFail = new CodeUrlCallback(c);
        ProgressUtil.getInstance().openProgressDialog(activity);
        // The request runs off the UI thread while the progress dialog is shown
        ThreadUtil.runInSubThread(new SendCodeTask(activity, p, u, code, onSuccess, onFail));
    }
}
