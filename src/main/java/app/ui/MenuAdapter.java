/*
 * Binds menu entries to rows of the neo_uc_menu_item layout, looking up the layout and view ids by
 * resource name at runtime.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuAdapter extends BaseQuickAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                       int i,
                                       Object obj) {
        // Each item must be a MenuData; its title, image URL, a true flag and its red key go to
        // the row's neo_item_view in one setData call.
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        MenuData menuData = (MenuData) obj;
        ((NeoItemView) quickViewHolder.getView(ResourceHelper.getViewId(getContext(), "neo_item_view"))).setData(menuData.getTitle(), menuData.getImgUrl(), true, menuData.getRedKey());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context,
                                                            ViewGroup viewGroup,
                                                            int i) {
        // Each new holder inflates the same layout, and the view type i is not consulted.
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_uc_menu_item"), viewGroup);
    }
}
