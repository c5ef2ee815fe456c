/*
 * On click, passes its fixed id array and the clicked view to LogUploadHelper.handleClickUpload.
 */
package app.ui;

import android.view.View;

public final class LongArrayClickListener implements View.OnClickListener {
    public final long[] ids;

    public LongArrayClickListener(long[] jArr) {
        this.ids = jArr;
    }

    @Override
    public final void onClick(View view) {
        LogUploadHelper.handleClickUpload(ids, view);
    }
}
