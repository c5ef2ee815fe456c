/*
 * Forwards a list item click to the MenuData at that position in the fragment's menuItems, calling
 * its user click callback with the clicked view.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuItemClickListener3 implements BaseQuickAdapter.OnItemClickListener {
    public final GuideFragment2 data;

    public MenuItemClickListener3(GuideFragment2 data) {
        this.data = data;
    }

    @Override
    public final void onClick(BaseQuickAdapter quickAdapter, View view, int i) {
        // An out-of-range position, a non-MenuData item or a missing callback throws inside the
        // try and is silently ignored.
        try {
            MenuData item = (MenuData) this.data.menuItems.get(i);
            item.getUserItemClickCallback().click(view);
        } catch (Exception e) {
        }
    }
}
