/*
 * Calls the holder's listener with onPositionChanged(4, position) on a click, and does nothing
 * when no listener is set.
 */
package app.ui;

import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final GuideWriteViewHolder3 host;

    public HostClickListener(GuideWriteViewHolder3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            host.listener.onPositionChanged(4, host.position);
        }
    }
}
