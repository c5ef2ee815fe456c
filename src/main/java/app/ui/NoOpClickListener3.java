/*
 * Attaching this listener makes a view clickable, while the click itself has no effect.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener3 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
