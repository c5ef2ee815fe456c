/*
 * Click handler that dismisses the NeoPayView it was built with, whichever view was clicked.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

public final class ClickDelegateListener implements View.OnClickListener {
    public final NeoPayView dialog;

    public ClickDelegateListener(NeoPayView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
