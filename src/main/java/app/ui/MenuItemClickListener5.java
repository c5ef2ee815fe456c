/*
 * Forwards a row click to the click callback of the menu item at the same index in the owning
 * MessageFragment2's menuItems. An out-of-range position or a null callback ends in the empty
 * catch, so the click is silently ignored.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuItemClickListener5 implements BaseQuickAdapter.OnItemClickListener {
    public final MessageFragment2 owner;

    public MenuItemClickListener5(MessageFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            owner.menuItems.get(position).getUserItemClickCallback().click(view);
        } catch (Exception ignored) {
        }
    }
}
