/*
 * After an OK callback, picks the next status step from the captured status and subStatus. When
 * status is 0 and subStatus is 1 or 2, it asks the host to check for updates, passing subStatus
 * and orderId. Every other pair logs and runs ReviewStatusChecker on a background thread. For
 * example, status 0 with subStatus 3 takes the checker path.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class StatusCheckCallback implements NeoOKCallBack {
    public final int subStatus;

    public final CheckUpdateTask owner;

    public final int status;

    public final String orderId;

    public StatusCheckCallback(CheckUpdateTask task, int status, int subStatus, String orderId) {
        owner = task;
        this.status = status;
        this.subStatus = subStatus;
        this.orderId = orderId;
    }

    @Override
    public final void onOk() {
        if (status == 0 && subStatus != 0) {
            if (status == 0 && (subStatus == 1 || subStatus == 2)) {
                owner.host.checkUpdateThenCallback(new StatusCallback(this), subStatus, orderId);
            } else {
                NeoLog.s("checkStatus", "", "");
                ThreadUtil.runInSubThread(new ReviewStatusChecker(owner.host));
            }
        } else {
            NeoLog.s("checkStatus", "", "");
            ThreadUtil.runInSubThread(new ReviewStatusChecker(owner.host));
        }
    }
}
