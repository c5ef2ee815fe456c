/*
 * Handles a status-check result. A first argument that parses to 1 logs and starts a
 * ReviewStatusChecker for the host initializer on a background thread; any other value reports
 * init failure with code 1901005.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.LVCallback;

public final class StatusCallback
        implements LVCallback {
    public final StatusCheckCallback owner;

    public StatusCallback(StatusCheckCallback updateHandler) {
        this.owner = updateHandler;
    }

    @Override
    public final boolean call(Object... objectArray) {
        // The array must be non-empty, and a non-numeric first argument makes Integer.valueOf
        // throw NumberFormatException.
        if (Integer.valueOf(objectArray[0].toString()) == 1) {
            SdkInitializer sdkInitManager = this.owner.owner.host;
            StringBuilder stringBuilder = new StringBuilder();
            NeoLog.s("checkStatus", stringBuilder.append("").toString(), "");
            ThreadUtil.runInSubThread(new ReviewStatusChecker(sdkInitManager));
        } else {
            this.owner.owner.host.onInitFail(1901005, "onUpdataOver error!");
        }
        // Returns false on both branches.
        return false;
    }
}
