/*
 * Process-wide holder for sharing state: the callback manager, the share dialog, the share
 * callback, a canShow flag, and a FacebookShareCallback bound to this instance. getInstance
 * creates the single instance lazily, under the class lock. onActivityResult forwards activity
 * results to the callback manager when one is set, and always logs the codes and the data string.
 */
package app.ui;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.NeoShareCallBack;

public final class ShareManager {
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public static ShareManager instance;
    public NeoShareCallBack shareCallback;
    public boolean canShow = true;
    public final FacebookShareCallback facebookCallback = new FacebookShareCallback(this);

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while callbackManager is null are only logged.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        NeoLog.i("onActivityResult", "requestCode:" + requestCode + " , resultCode" +
                resultCode + " , data:" + (data == null ? "" : data.getDataString()), "");
    }
}
