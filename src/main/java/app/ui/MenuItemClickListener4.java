/*
 * Forwards a tap on the menu list to the click callback stored on the MenuData at that position in
 * the fragment's menuItems.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuItemClickListener4 implements BaseQuickAdapter.OnItemClickListener{
    public final WalletFragment owner;

    public MenuItemClickListener4(WalletFragment walletFragment) {
        this.owner = walletFragment;
    }

    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception, such as a bad position, a failed cast or a missing callback, is
        // swallowed, so the tap then does nothing.
        try {
            MenuData entity = (MenuData) owner.menuItems.get(position);
            entity.getUserItemClickCallback().click(view);
        }catch (Exception ignored) {
        }
    }
}
