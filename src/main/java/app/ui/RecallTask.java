package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;

/**
 * Opens the recall page the login reply named. The URL is kept in LoginManager.rellUrl, which the
 * web view clients compare the loaded pages against.
 */
public final class RecallTask implements Runnable {
    public final Activity activity;
    public final String recallUrl;

    public RecallTask(Activity activity, String recallUrl) {
        this.activity = activity;
        this.recallUrl = recallUrl;
    }

    @Override
    public final void run() {
        NeoLog.i("needRecall", "recall url:", this.recallUrl);
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.rellUrl = this.recallUrl;
        // loadWebView posts the page start to the UI thread itself.
        loginManager.loadWebView(this.activity, this.recallUrl, true);
    }
}
