/*
 * Click handler for a user item that asks the NeoManager singleton to delete the account.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;
import com.fenlevo.neosdk.module.NeoManager;

public final class DeleteAccountClickListener2 implements UserItemClickCallback {
    @Override
    public final void click(View view) {
        NeoManager.getInstance().delAccount();
    }
}
