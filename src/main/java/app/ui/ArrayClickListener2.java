/*
 * Click handler that passes the clicked view and the id array it was built with to
 * LogUploadHelper.handleClickUpload.
 */
package app.ui;

import android.view.View;

public final class ArrayClickListener2 implements android.view.View.OnClickListener {
    public final long[] ids;

    public ArrayClickListener2(long[] ids) {
        this.ids = ids;
    }

    @Override
    public final void onClick(View view) {
        LogUploadHelper.handleClickUpload(this.ids, view);
    }
}
