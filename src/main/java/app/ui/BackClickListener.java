/*
 * Handles the back button of the bind countdown dialog. Unless a check blocks the click, it stops
 * any running countdown, runs the countdown's finish step at once, and then dismisses the dialog.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BackClickListener implements View.OnClickListener {
    public final BindDialogView2 owner;

    public BackClickListener(BindDialogView2 bindCountdownView) {
        this.owner = bindCountdownView;
    }

    @Override
    public final void onClick(View view) {
        // When NeoUtils.onCheck returns true for "bindBack", the click stops here and the timer
        // and dialog are left as they are.
        if (NeoUtils.onCheck("bindBack", this.owner.activity, true)) {
            return;
        }
        try {
            CountDownTimer countDownTimer = this.owner.countDownTimer;
            if (countDownTimer != null) {
                // cancel() alone never calls onFinish, so it is called by hand here. An exception
                // from it is logged and the dialog still closes.
                countDownTimer.cancel();
                this.owner.countDownTimer.onFinish();
            }
        } catch (Exception e) {
            NeoLog.e("setBack", "count onFinish Exception:", e);
        }
        this.owner.dismiss();
    }
}
