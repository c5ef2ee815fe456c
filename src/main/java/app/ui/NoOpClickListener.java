/*
 * Click listener whose handler does nothing, so clicks have no effect.
 */
package app.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        //do no thing
    }
}
