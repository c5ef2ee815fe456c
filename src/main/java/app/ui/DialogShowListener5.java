/*
 * When the guide picture dialog appears, sets its title counter to the first page, for example
 * "1/3" when it holds three image URLs.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogShowListener5 implements DialogInterface.OnShowListener {

    public final GuidePictureDialog counterHolder;

    public DialogShowListener5(GuidePictureDialog guidePictureDialog) {
        this.counterHolder = guidePictureDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.counterHolder.titleView.setText("1/" + this.counterHolder.imageUrls.size());
    }
}
