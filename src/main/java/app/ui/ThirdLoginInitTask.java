/*
 * Wraps a call to ThirdLoginManager's init with the stored activity in a Runnable, so it can be
 * scheduled like any other task.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class ThirdLoginInitTask implements Runnable {
    public final Activity activity;

    public ThirdLoginInitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ThirdLoginManager.getInstance().init(this.activity);
    }
}
