/*
 * Handles the OK click of a reward-claim dialog. If NeoUtils.onCheck with the key "claim:okButton"
 * returns false, it starts a BindExchangeTask on a worker thread for the owning BindClaimDialog,
 * then dismisses the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.data.GameData;

public final class ClaimOkClickListener implements View.OnClickListener {
   public final RewardDialogTask task;
    public final Dialog dialog;
    public ClaimOkClickListener(RewardDialogTask rewardDialogTask, Dialog dialog) {
        this.task = rewardDialogTask;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When onCheck returns true the click is dropped and the dialog stays open.
        if (NeoUtils.onCheck("claim:okButton", this.task.owner.activity, false)) {
            return;
        }
        RewardDialogTask rewardTask = this.task;
        BindClaimDialog host = rewardTask.owner;
        // showRewardPhone is checked before showRewardText. The fourth argument to
        // BindExchangeTask is false for phone and true for text. If neither flag is set, no task
        // starts.
        if (host.showRewardPhone) {
            Activity activity = host.activity;
            GameData gameData = rewardTask.gameData;
            String message = rewardTask.message;
            host.getClass();
            ThreadUtil.runInSubThread(new BindExchangeTask(host, gameData, activity, false, message));
        } else if (host.showRewardText) {
            Activity activity = host.activity;
            GameData gameData = rewardTask.gameData;
            String message = rewardTask.message;
            host.getClass();
            ThreadUtil.runInSubThread(new BindExchangeTask(host, gameData, activity, true, message));
        }
        // The dialog closes right after the task is queued, without waiting for it to finish.
        this.dialog.dismiss();
    }
}
