/*
 * Closes DelAccountActivity when the left button of its user header view is clicked, as wired in
 * onCreate.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
	public final DelAccountActivity activity;
	public CloseClickListener(DelAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
