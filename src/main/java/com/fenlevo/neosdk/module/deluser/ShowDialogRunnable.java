/*
 * Shows the deletion password dialog for DelUserWebActivity on the UI thread. It reuses one shared
 * DeleteAccountDialog and binds it to the current activity before building a new Dialog.
 */
package com.fenlevo.neosdk.module.deluser;

import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import app.ui.DeleteAccountDialog;

public final class ShowDialogRunnable implements Runnable {
	public final DelUserWebActivity activity;
	public ShowDialogRunnable(DelUserWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		if (DeleteAccountDialog.instance == null) {
			DeleteAccountDialog.instance = new DeleteAccountDialog();
		}
		DeleteAccountDialog dialog = DeleteAccountDialog.instance;
		// The activity is reassigned on every run, so the shared instance always builds its Dialog
		// on the latest DelUserWebActivity.
		DelUserWebActivity activ = (DelUserWebActivity) (dialog.activity = activity);
		NeoLog.i("NeoLoginDialog login:");
		try {
			// If a dialog is already showing, the run does nothing, so repeated taps on next do
			// not stack dialogs.
			if (dialog.dialog != null && dialog.dialog.isShowing()) {
				NeoLog.i("NeoLoginDialog Not closed, no operation！");
			} else {
				dialog.dialog = new Dialog(dialog.activity);
				dialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				// Not cancelable, so the back key and outside touches do not dismiss it.
				dialog.dialog.setCancelable(false);
				dialog.showDialog(dialog.dialog);
				dialog.dialog.show();
			}
		} catch (Exception e) {
			// Any failure while building or showing the dialog shows a toast keyed by "1902002"
			// and logs the exception.
			ToastHelper.toast(activ, "1902002");
			NeoLog.e("NeoDelUserCheckPasswordDialog Exception:", e);
		}
	}
}
