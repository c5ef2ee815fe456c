package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;

/**
 * {@link TranslationCallBack} whose {@code onSuccess(String)} opens a progress dialog and
 * runs a {@link SendCodeTask2} off the main thread. {@code onError} is a no-op.
 */
public final class TranslationCallBackImpl implements TranslationCallBack {
    public final LoginDialogBuilder2 owner;

    public TranslationCallBackImpl(LoginDialogBuilder2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        LoginDialogBuilder2 self = owner;
        Context ctx = self.dialog.getContext();
        int mode = self.mode;
        // Built with a null second argument.
        BindContactCallback translationSink = new BindContactCallback(self, null);
        // The progress dialog opens on the calling thread before the task is queued.
        ProgressUtil.getInstance().openProgressDialog(self.activity);
        ThreadUtil.runInSubThread(new SendCodeTask2(self, ctx, mode, data, translationSink));
    }

    @Override
    public void onError(int code, String message) {
    }
}
