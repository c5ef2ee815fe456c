/*
 * Forwards a click to the holder's listener as action 4 with the holder's current position, and
 * does nothing when no listener is set.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final GuideWriteViewHolder owner;


    public ActionClickListener2(GuideWriteViewHolder gHolder) {

        this.owner = gHolder;

    }


    @Override
    public final void onClick(View view) {

        if (this.owner.listener != null) {

            this.owner.listener.onPositionChanged(4, this.owner.position);

        }

    }

}
