/*
 * Click listener whose onClick ignores the click and does nothing at all.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // No-op
    }
}
