/*
 * Throttles list item clicks per view id, then passes the clicked view to the callback of the
 * MenuData at that position, reached through the MenuItemClickGuard subclass's adapter.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.ixsazo.neo_user.data.MenuData;

import java.util.HashMap;

public abstract class ItemClickGuard implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Maps each view id to its last accepted click time, so different views throttle
     * independently.
     */
    public final HashMap clickTimes;

    public ItemClickGuard() {
        this.clickTimes = new HashMap();
    }

    @Override
    public final void onClick(BaseQuickAdapter adapter, View view, int position) {
        Long lastClick = (Long) this.clickTimes.get(view.getId());

        // ignore repeated clicks on the same view within one second
        if (lastClick == null ||
                SystemClock.elapsedRealtime() - lastClick >= 1000L) {
            // Stamped before the callback runs, so a callback that throws still starts the window;
            // a click at 5000 ms blocks others until 6000 ms.
            this.clickTimes.put(view.getId(), SystemClock.elapsedRealtime());
            MenuItemClickGuard guard = (MenuItemClickGuard) this;
            try {
                MenuData menuData = (MenuData) guard.menuAdapter.menuList.get(position);
                menuData.getUserItemClickCallback().click(view);
            } catch (Exception e) {
                // errors from the item callback are logged
                NeoLog.e("ItemClickGuard", "Item click failed at position " + position, e);
            }
        }
    }
}
