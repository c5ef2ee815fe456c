/*
 * On click, passes 1 and 2 to onPositionChanged of the holder's position listener, and does
 * nothing when no listener is set.
 */
package app.ui;

import android.view.View;

public final class ListenerClickListener implements View.OnClickListener {
    public final WriteViewHolder owner;

    public ListenerClickListener(WriteViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PositionCallback listener = owner.listener;
        if (listener != null) {
            listener.onPositionChanged(1, 2);
        }
    }
}
