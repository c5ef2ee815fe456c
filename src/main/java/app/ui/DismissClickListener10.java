/*
 * Click listener that closes the GuidePictureDialog it holds, whichever view was tapped.
 */
package app.ui;

import android.view.View;

public final class DismissClickListener10 implements View.OnClickListener {
    public final GuidePictureDialog dialog;

    public DismissClickListener10(GuidePictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
