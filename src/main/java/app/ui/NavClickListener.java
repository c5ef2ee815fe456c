/*
 * Click handler that calls the holder's PositionCallback with both arguments set to 1. It does
 * nothing when no listener is set.
 */
package app.ui;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {
    public final WriteViewHolder host;

    public NavClickListener(WriteViewHolder host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        PositionCallback listener = host.listener;
        if (listener != null) {
            listener.onPositionChanged(1, 1);
        }
    }
}
