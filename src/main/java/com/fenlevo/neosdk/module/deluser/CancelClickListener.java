/*
 * Closes DelAccountActivity when its cancel button is clicked; onCreate attaches it to btn_cancel.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final DelAccountActivity activity;
	public CancelClickListener(DelAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
