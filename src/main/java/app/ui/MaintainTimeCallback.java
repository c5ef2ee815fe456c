/*
 * Receives a status code and a maintenance time for a maintenance dialog and stores the status.
 * When the time differs from the stored one, it replaces it and cancels and drops the current
 * countdown timer. It then starts the countdown again on the dialog's countdown text.
 */
package app.ui;

import com.fenlevo.neosdk.base.IntLongCallBack;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class MaintainTimeCallback implements IntLongCallBack {
    public final MaintenanceDialog dialog;

    public MaintainTimeCallback(MaintenanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int statusCode, long maintainTime) {
        NeoLog.i("Neoweihu", "getMaintainTime GameInfoCallBack Status:" + statusCode + ",time:" + maintainTime, "");
        MaintenanceDialog dialog = this.dialog;
        dialog.status = statusCode;
        NeoLog.i("Neoweihu getMaintainTime GameInfoCallBack mStatus:" + dialog.status);
        NeoLog.i("Neoweihu getMaintainTime maintainTime:" + this.dialog.maintainTime + " ,time: " + maintainTime);
        if(this.dialog.maintainTime != maintainTime) {
            MaintenanceDialog dialog2 = this.dialog;
            dialog2.maintainTime = maintainTime;
            try {
                // The timer may be null here; any exception from cancel, including a
                // NullPointerException, is swallowed.
                dialog2.countDownTimer.cancel();

            } catch (Exception e) {

            }
            this.dialog.countDownTimer = null;
        }
        MaintenanceDialog dialog2 = this.dialog;
        // A time of 0 is raised to 1 before the countdown starts, so a reply of 0 starts it with
        // maintainTime 1.
        if(dialog2.maintainTime == 0) {
            dialog2.maintainTime = 1;
        }
        dialog2.startCountDown(dialog2.countDownText, 0);
    }
}
