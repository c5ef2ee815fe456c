/*
 * Click listener that, on every click, passes its shared click-time array and the clicked view to
 * LogUploadHelper.handleClickUpload.
 */
package app.ui;

import android.view.View;

public final class ClickTimesListener implements View.OnClickListener {
    public final long[] clickTimes;

    public ClickTimesListener(long[] jArr) {
        this.clickTimes = jArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LogUploadHelper.handleClickUpload(this.clickTimes, view);
    }
}
