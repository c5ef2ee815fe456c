/*
 * Drives the loading dialog's dot spinner. Each message 0 moves every dot 30 degrees further
 * around its circle and schedules the next step 200 ms later, so a full turn takes 12 steps, or
 * 2.4 seconds.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

public final class SpinnerHandler2 extends Handler {
    /**
     * Weak, so pending messages don't keep the dialog alive; once it is collected, nothing
     * reschedules and the loop stops.
     */
    public final WeakReference dialogRef;

    @Override
    public final void handleMessage(Message message) {
        LoadingDialog loadingDialog = (LoadingDialog) this.dialogRef.get();
        if (loadingDialog != null && message.what == 0) {
            for (int i = 0; i < loadingDialog.dotViews.size(); i++) {
                ImageView imageView = (ImageView) loadingDialog.dotViews.get(i);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // For example, 345 plus 30 wraps to 15.
                layoutParams.circleAngle = (layoutParams.circleAngle + 30.0f) % 360.0f;
                imageView.setLayoutParams(layoutParams);
            }
            loadingDialog.handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    public SpinnerHandler2(LoadingDialog loadingDialog) {
        this.dialogRef = new WeakReference(loadingDialog);
    }
}
