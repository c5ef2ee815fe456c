/*
 * Forwards a click on a guide-write row to the row holder's listener, reporting action code 2 with
 * the holder's position; with no listener set, the click does nothing.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final GuideWriteViewHolder owner;

    public ActionClickListener(GuideWriteViewHolder guideWriteViewHolder) {
        this.owner = guideWriteViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PositionCallback positionCallback = this.owner.listener;
        if (positionCallback != null) {
            positionCallback.onPositionChanged(2, this.owner.position);
        }
    }
}
