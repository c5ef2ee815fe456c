/*
 * Click listener that calls the delete-account dialog's dismissDialog only when NeoUtils.onCheck,
 * given "neoback" and the dialog's activity, returns false.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class BackClickListener2 implements View.OnClickListener {
    public final DeleteAccountDialog dialog;

    public BackClickListener2(DeleteAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!NeoUtils.onCheck("neoback", dialog.activity, true)) {
            this.dialog.dismissDialog();
        }

    }
}
