/*
 * Delayed task that closes the ProgressUtil dialog, reading its package-private activity and
 * dialog fields at run time; any Throwable from the check or dismiss is logged, not rethrown.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DismissDialogTask implements Runnable {

    public final ProgressUtil progressUtil;

    public DismissDialogTask(ProgressUtil progressUtil) {
        this.progressUtil = progressUtil;
    }

    @Override
    public final void run() {
        try {
            // Dismiss runs when the activity is still alive or the dialog is showing.
            if ((progressUtil.mActivity != null && !progressUtil.mActivity.isFinishing())
                    || (progressUtil.progressDialog != null && progressUtil.progressDialog.isShowing())) {
                progressUtil.progressDialog.dismiss();
            }
        } catch (Throwable e) {
            NeoLog.i("openProgressDialog", "closeProgressDialog error: ", e.getLocalizedMessage());
        }
    }
}
