/*
 * Renders MenuData items as RecyclerView rows, with each row inflated from the layout named
 * neo_uc_menu_item.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.neo_user.data.MenuData;

public final class MenuAdapter2 extends BaseQuickAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) holder;
        MenuData menuData = (MenuData) item;
        NeoItemView neoItemView = (NeoItemView) quickViewHolder.getView(ResourceHelper.getViewId(getContext(), "neo_item_view"));
        neoItemView.setData(menuData.getTitle(), menuData.getImgUrl(), false, menuData.getRedKey());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(ResourceHelper.getLayoutId(context, "neo_uc_menu_item"), parent);
    }
}
