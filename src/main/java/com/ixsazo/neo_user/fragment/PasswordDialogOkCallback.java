/*
 * Runs when the dialog is confirmed. It follows the PasswordVerifyCallback's owner chain back to
 * the SecretFragment, rebuilds its password row and tells the adapter that position 0 changed so
 * that row redraws.
 */
package com.ixsazo.neo_user.fragment;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class PasswordDialogOkCallback implements NeoOKCallBack {
    public final PasswordVerifyCallback dialogCallback;

    public PasswordDialogOkCallback(PasswordVerifyCallback passwordVerifyCallback) {
        this.dialogCallback = passwordVerifyCallback;
    }

    @Override
    public void onOk() {
        this.dialogCallback.owner.fragment.refreshMenu();
        this.dialogCallback.owner.fragment.menuAdapter.notifyItemChanged(0);
    }
}
