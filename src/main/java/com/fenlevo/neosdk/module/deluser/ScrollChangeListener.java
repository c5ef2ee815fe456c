/*
 * Hides both buttons whenever the web view scrolls and restarts a 300 ms delayed message 1 on the
 * activity's handler.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
	public final DelUserWebActivity activity;
	public ScrollChangeListener(DelUserWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		activity.cancelButton.setVisibility(View.GONE);
		activity.nextButton.setVisibility(View.GONE);
		// Removing the pending message first means message 1 is delivered once, 300 ms after the
		// last scroll event.
		activity.handler.removeMessages(1);
		activity.handler.sendEmptyMessageDelayed(1, 300);
	}
}
