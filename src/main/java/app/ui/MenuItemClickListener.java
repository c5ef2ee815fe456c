/*
 * Handles a tap on a menu adapter row. It looks up the MenuData at that position, runs its click
 * callback with the tapped view, and then closes the drawer around the content view.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

import java.util.ArrayList;

public final class MenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	public final ArrayList items;
	public final DrawerLayout drawer;
	public final View contentView;

	public MenuItemClickListener(ArrayList items, DrawerLayout drawer, ConstraintLayout contentView) {
		this.items = items;
		this.drawer = drawer;
		this.contentView = contentView;
	}

	@Override
	public final void onClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes items directly, so items must stay in the adapter's order; an
		// out-of-range position throws before either try block.
		MenuData menuData = (MenuData) items.get(position);
		try {
			menuData.getUserItemClickCallback().click(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closing the drawer is guarded on its own, so the drawer still closes when the item
		// callback fails; errors here are silently dropped.
		try {
			if (drawer != null) {
				drawer.closeDrawer(contentView);
			}
		} catch (Exception ignore) {
		}
	}
}
