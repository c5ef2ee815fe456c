package app.ui;

import android.view.View;

/**
 * 显示列表点击监听器
 * 隐藏详情容器并显示顶部栏
 */
public final class ShowListClickListener implements View.OnClickListener {
    /**
     * detailContainer and topBar must be set before a click, since both are used without null
     * checks.
     */
    public final GuideDetailFragment owner;

    /**
     * 构造函数
     * 
     * @param owner 攻略详情Fragment实例
     */
    public ShowListClickListener(GuideDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * 处理点击事件
     * 隐藏详情容器，显示顶部栏
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        // 隐藏详情容器
        owner.detailContainer.setVisibility(View.GONE);
        // 显示顶部栏
        owner.topBar.setVisibility(View.VISIBLE);
    }
}
