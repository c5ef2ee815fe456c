package com.fenlevo.neosdk.module.deluser;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import core.DeleteAccountManager;
import core.DeleteAccountRunnable;

/**
 * If a password is required, it shows the password dialog on the UI thread. Otherwise it submits
 * the deletion with qid and remark on a worker thread, and the reply goes to SuccessCallback.
 */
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
			// The result is discarded; the call only makes sure the singleton exists.
			DeleteAccountManager.getInstance();
			int qid = activ.qid;
			String remark = activ.remark;
			SuccessCallback callback = new SuccessCallback(activ);
			ThreadUtil.runInSubThread(new DeleteAccountRunnable(activ, qid, remark, callback));
		}
	}
}
