/*
 * Forwards a click to the holder's PositionCallback as onPositionChanged, with a fixed first
 * argument of 3 and the holder's current position.
 */
package app.ui;

import android.view.View;

public final class GuideItemClickListener2 implements View.OnClickListener {
    public final GuideWriteViewHolder target;

    public GuideItemClickListener2(GuideWriteViewHolder provider) {
        target = provider;
    }

    @Override
    public final void onClick(View v) {
        PositionCallback callback = target.listener;
        // Without a registered listener the click is dropped.
        if (callback != null) {
            callback.onPositionChanged(3, target.position);
        }
    }
}
