/*
 * Reports action 2 with the owning holder's position when its click fires, and does nothing if the
 * holder has no position listener.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final GuideWriteViewHolder3 owner;

    public ActionClickListener3(GuideWriteViewHolder3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PositionCallback positionCallback = this.owner.listener;
        if (positionCallback != null) {
            this.owner.listener.onPositionChanged(2, this.owner.position);
        }
    }
}
