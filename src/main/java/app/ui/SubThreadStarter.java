package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * Starts GoogleAuthorizeTask3 on a worker thread, using the owner's context and a fresh StringCallback3.
 */
public final class SubThreadStarter implements Runnable {
    public final MfaUnbindCallback owner;

    public SubThreadStarter(MfaUnbindCallback mfaUnbindCallback) {
        this.owner = mfaUnbindCallback;
    }

    @Override
    public void run() {
        VerifyLoginHelper.getInstance();
        Context context = this.owner.context;
        ThreadUtil.runInSubThread(new GoogleAuthorizeTask3(context, new StringCallback3()));
    }
}
