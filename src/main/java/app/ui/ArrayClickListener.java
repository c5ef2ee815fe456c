/*
 * Forwards each click, together with the stored long array and the clicked view, to
 * LogUploadHelper.handleClickUpload.
 */
package app.ui;

import android.view.View;

public final class ArrayClickListener implements View.OnClickListener {
	public final long[] values;

	public ArrayClickListener(long[] values) {
		this.values = values;
	}

	@Override
	public final void onClick(View view) {
		LogUploadHelper.handleClickUpload(values, view);
	}
}
