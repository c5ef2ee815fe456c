/*
 * Handles DelUserWebActivity's next button. With needPassword set, it shows the password dialog on
 * the UI thread. Otherwise it submits the deletion with the activity's qid and remark on a
 * sub-thread, and SuccessCallback handles the reply.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.DeleteAccountTask2;
import app.ui.SingletonHolder2;

public final class NextButtonListener implements View.OnClickListener {
	public final DelUserWebActivity activity;
	public NextButtonListener(DelUserWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		DelUserWebActivity activ = activity;
		if(activ.needPassword){
			ThreadUtil.runInUiThread(new ShowDialogRunnable(activ));
		}else {
			SingletonHolder2.getInstance();
			int qid = activ.qid;
			String remark = activ.remark;
			SuccessCallback callback = new SuccessCallback(activ);
			ThreadUtil.runInSubThread(new DeleteAccountTask2(activ, qid, remark, callback));
		}
	}
}
