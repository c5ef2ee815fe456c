/*
 * Passes an adapter item click to the click callback of the MenuData at the same position in
 * items.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.MenuData;

import java.util.ArrayList;

/*
* @Description:  菜单Item点击listener
*/
public final class MenuItemClickListener6 implements BaseQuickAdapter.OnItemClickListener {
    
    public final ArrayList items;

    public MenuItemClickListener6(ArrayList aux) {
        this.items = aux;
    }

    @Override
    public void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position indexes items directly, so the list must match the adapter's data; a bad
        // position or a non-MenuData element throws here, outside the try, while callback errors
        // are only printed.
        MenuData menuData = (MenuData) items.get(i);
        try {
            menuData.getUserItemClickCallback().click(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
