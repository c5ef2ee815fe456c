/*
 * Forwards a click on a guide-writing row to the holder's listener as onPositionChanged with
 * action code 3 and the holder's position, doing nothing when no listener is set.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener4 implements android.view.View.OnClickListener {

    public final GuideWriteViewHolder3 owner;

    public ActionClickListener4(GuideWriteViewHolder3 holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time, so a recycled holder reports the row it is bound to
        // now.
        GuideWriteViewHolder3 holder = this.owner;
        if (holder.listener != null) {
            holder.listener.onPositionChanged(3, holder.position);
        }
    }
}
