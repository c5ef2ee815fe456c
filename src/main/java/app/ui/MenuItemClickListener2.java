/*
 * Passes a menu tap to the click callback of the MenuData at the same position in the fragment's
 * menuItems.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {
    public final AccountFragment owner;


    public MenuItemClickListener2(AccountFragment aFragment) {

        this.owner = aFragment;

    }


    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // Any exception, such as a position out of range or a null callback, is swallowed and the
        // tap is ignored.
        try {

            ((MenuData) this.owner.menuItems.get(i)).getUserItemClickCallback().click(view);

        } catch (Exception e) {

        }

    }

}
