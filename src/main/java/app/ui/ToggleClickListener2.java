/*
 * On click, hides the fragment's detail panel and shows its home top area, reading both views from
 * the GuideListFragment at click time.
 */
package app.ui;

import android.view.View;

/**
 * 点击时隐藏详情面板、显示首页顶部区域
 */
public final class ToggleClickListener2 implements View.OnClickListener {
    public final GuideListFragment holder;

    public ToggleClickListener2(GuideListFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.detailPanel.setVisibility(View.GONE);
        this.holder.homeTop.setVisibility(View.VISIBLE);
    }
}
