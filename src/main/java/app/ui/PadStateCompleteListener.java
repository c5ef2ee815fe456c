/*
 * Bridges a Play Tasks completion to a PadStateCallback, handing over the task's AssetPackStates
 * result.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.fenlevo.neosdk.base.pad.callback.PadStateCallback;

public final class PadStateCompleteListener implements OnCompleteListener {
    public final PadStateCallback callback;

    public PadStateCompleteListener(PadStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        if (this.callback != null) {
            try {
                // A null task, or a getResult call that throws (as it does for a failed task),
                // gives the callback null instead. Nothing happens when the callback itself is
                // null.
                if (task != null) {
                    this.callback.onComplete((AssetPackStates)task.getResult());
                } else {
                    this.callback.onComplete((AssetPackStates)null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.callback.onComplete((AssetPackStates)null);
            }

        }
    }
}
