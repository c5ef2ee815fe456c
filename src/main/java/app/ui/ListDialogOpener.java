/*
 * Opens a picture dialog on the guide detail view's context, showing the item list captured when
 * this listener was created.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ListDialogOpener implements View.OnClickListener {
    public final List items;
    public final GuideDetailView owner;

    public ListDialogOpener(GuideDetailView guideDetailView, ArrayList arrayList) {
        this.owner = guideDetailView;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        // Each click creates a new dialog, so repeated taps can open several at once.
        new GuidePictureDialog(this.owner.context, this.items).show();
    }
}
