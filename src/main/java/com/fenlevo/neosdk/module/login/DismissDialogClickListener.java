/*
 * Click handler that dismisses the login manager's switch dialog, which it reaches through the
 * DialogHolder given at construction.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener{
     @Override
    public final void onClick(View v) {
        // The holder, manager and dialog are looked up only when the click happens, so a null
        // anywhere in that chain throws then.
        dialogHolder.loginManager.switchDialog.dismiss();

    }
    public final DialogHolder dialogHolder;

    public DismissDialogClickListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }
}
