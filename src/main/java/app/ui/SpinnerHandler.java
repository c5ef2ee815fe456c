/*
 * Drives a loading spinner: each message with what 0 rotates the dots and schedules the next step
 * 200 ms later. It holds the dialog weakly, so once the dialog is collected the loop stops.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

public final class SpinnerHandler extends Handler {
    public final WeakReference<LoadingDialog2> spinnerRef;

    public SpinnerHandler(LoadingDialog2 spinner) {
        this.spinnerRef = new WeakReference<>(spinner);
    }

    @Override
    public final void handleMessage(Message msg) {
        LoadingDialog2 spinner = this.spinnerRef.get();
        super.handleMessage(msg);
        // A cleared reference or another what value ends the cycle, since nothing is rescheduled.
        if (spinner != null && msg.what == 0) {
            // Rotate every dot 30 degrees around the circle
            for (int i = 0; i < spinner.loadingDots.size(); ++i) {
                ImageView iv = spinner.loadingDots.get(i);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)iv.getLayoutParams();
                // The modulo keeps the angle below 360, e.g. 345 plus 30 gives 15.
                layoutParams.circleAngle = (layoutParams.circleAngle + (float)30) % (float)360;
                iv.setLayoutParams(layoutParams);
            }
            long WHAT_LOADING = 0L;
            // The next step is posted through the dialog's animationHandler with what 0, which
            // continues the loop.
            spinner.animationHandler.sendEmptyMessageDelayed((int)WHAT_LOADING, 200L);
        }
    }
}
