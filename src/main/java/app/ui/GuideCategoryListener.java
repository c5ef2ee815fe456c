/*
 * Category-click listener that forwards the clicked index to the guide home fragment so that it
 * shows that category.
 */
package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideCategory;

/**
 * 列表事件：点击分类监听.
 */
public final class GuideCategoryListener implements ResultCallback {
    public final GuideHomeFragment2 target;

    public GuideCategoryListener(GuideHomeFragment2 target) {
        this.target = target;
    }

    @Override
    public void onResult(int index, Object category) {
        // Throws ClassCastException if the item is not a GuideCategory.
        GuideCategory guideCategory = (GuideCategory) category;
        target.showCategory(index);
    }
}
