/*
 * Closes the shared progress dialog whenever the dialog it is attached to is dismissed. The null
 * check and the catch keep a missing or failing ProgressUtil from breaking the dismiss.
 */
package app.ui;

import android.content.DialogInterface;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        try {
            if (ProgressUtil.getInstance() != null) {
                ProgressUtil.getInstance().closeProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
