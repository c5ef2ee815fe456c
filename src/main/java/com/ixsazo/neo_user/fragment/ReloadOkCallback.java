/*
 * When confirmed, steps from the PasswordSetCallback through its owner to the SecretFragment,
 * rebuilds the password row and redraws adapter position 0.
 */
package com.ixsazo.neo_user.fragment;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class ReloadOkCallback implements NeoOKCallBack {
    public final PasswordSetCallback owner;

    public ReloadOkCallback(PasswordSetCallback passwordSetCallback) {
        this.owner = passwordSetCallback;
    }

    @Override
    public void onOk() {
        this.owner.owner.fragment.refreshMenu();
        this.owner.owner.fragment.menuAdapter.notifyItemChanged(0);
    }
}
