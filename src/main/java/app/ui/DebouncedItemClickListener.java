/*
 * Ignores a click on a view id that comes within 1000 ms of that id's last accepted click. An
 * accepted click is forwarded to the click callback of the menu item at that position in the
 * fragment's menuItems.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.fragment.DefaultFragmentBase;

import java.util.HashMap;

public abstract class DebouncedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Maps each view id, boxed as Integer, to the elapsedRealtime of its last accepted click.
     * Timing is kept per id, so positions whose views share an id share one window.
     */
    public final HashMap lastClickTimes;


    public DebouncedItemClickListener() {
        this.lastClickTimes = new HashMap();
    }

    @Override
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Long l = (Long) this.lastClickTimes.get(view.getId());
        // Accepted at 5000 ms, a click at 5600 is dropped (600 < 1000) and one at 6000 is accepted
        // (1000 >= 1000). elapsedRealtime is not affected by wall-clock changes.
        if (l == null || SystemClock.elapsedRealtime() - l.longValue() >= 1000) {
            // The time is recorded before dispatch, so a click whose handler throws still starts a
            // new window.
            this.lastClickTimes.put(Integer.valueOf(view.getId()), Long.valueOf(SystemClock.elapsedRealtime()));
            // The subclass must be a DefaultFragmentBase. This cast sits outside the try, so a
            // ClassCastException would propagate.
            DefaultFragmentBase defaultFragmentBase = (DefaultFragmentBase) this;
            // An out-of-range position or a failing click callback is logged with its position and
            // not rethrown.
            try {
                ((MenuData) defaultFragmentBase.fragment.menuItems.get(i)).getUserItemClickCallback().click(view);
            } catch (Exception e) {
                NeoLog.e("DebouncedItemClickListener", "Menu item click failed at position " + i, e);
            }
        }
    }
}
