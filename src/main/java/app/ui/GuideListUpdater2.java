/*
 * Applies a loaded category list to the owning guide screen. It refreshes the add button, stores
 * the list, fills the adapter, appends one null fragment slot per category and shows the first
 * one, then closes the progress dialog.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;

import java.util.List;

public final class GuideListUpdater2 implements Runnable {
    public final ListCallback2 guide;
    public final List guides;

    public GuideListUpdater2(ListCallback2 guide, List guides) {
        this.guide = guide;
        this.guides = guides;
    }

    @Override
    public void run() {
        guide.owner.refreshAddButton();
        if (guides == null) {
            ProgressUtil.getInstance().closeProgressDialog();
            return;
        }

        guide.owner.categories = guides;

        // An empty list is still stored, but it leaves the adapter untouched and shows no
        // category.
        if (guides.size() > 0) {
            guide.owner.adapter.addItems(guides);
            guide.owner.adapter.notifyDataSetChanged();
            // 为每个分类预留一个空位
            for (int i = 0; i < guides.size(); i++) {
                // One slot is appended per category; for example, three categories append three
                // nulls.
                guide.owner.fragments.add(null);
            }
            guide.owner.showCategory(0);
        }
        // A null list closes the progress dialog in its own branch before returning.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
