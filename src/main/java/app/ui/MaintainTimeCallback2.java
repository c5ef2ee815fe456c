/*
 * Stores the maintenance status and time from a lookup result in the ConfigHolder.
 */
package app.ui;

import com.fenlevo.neosdk.base.IntLongCallBack;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class MaintainTimeCallback2 implements IntLongCallBack {
    public final ConfigHolder owner;

    public MaintainTimeCallback2(ConfigHolder configHolder) {
        this.owner = configHolder;
    }

    @Override
    public final void onResult(int status, long maintainTime) {
        NeoLog.i("refTime", "getMaintainTime GameInfoCallBack mStatus:" + status + ",time:" + maintainTime, "");
        this.owner.maintainTime = maintainTime;
        this.owner.status = status;
        // A reported time of 0 is stored as 1, so after any result arrives maintainTime is never
        // 0.
        if (this.owner.maintainTime == 0) {
            this.owner.maintainTime = 1L;
        }
    }
}
