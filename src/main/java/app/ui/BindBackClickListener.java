/*
 * Handles the bind dialog's back button: when onCheck with key "bindBack" returns false, any
 * running countdown is stopped and finished, then the dialog closes; otherwise the click does
 * nothing.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/*
* @Description:  back按钮监听
*/
public final class BindBackClickListener implements View.OnClickListener {
    
    public final BindDialogView holder;

    public BindBackClickListener(BindDialogView bindDialogView) {
        this.holder = bindDialogView;
    }

    @Override
    public void onClick(View v) {
        if (!NeoUtils.onCheck("bindBack", holder.activity, true)) {
            try {
                // cancel does not run onFinish, so it is called by hand to run the timer's finish
                // logic; an exception there is logged and the dialog still closes.
                CountDownTimer countDownTimer = holder.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    holder.countDownTimer.onFinish();
                }
            } catch (Exception e) {
                NeoLog.e("setBack", "count onFinish Exception:", e);
            }
            holder.dismiss();
        }
    }
}
