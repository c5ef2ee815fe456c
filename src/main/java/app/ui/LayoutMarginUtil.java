package app.ui;

import android.widget.RelativeLayout;

/**
 * Only the start margin is written to the params; the scaled bottom margin is only returned, and
 * the caller must apply it.
 */
public abstract class LayoutMarginUtil {

    /**
     * 应用开始边距和底边距
     * @param startMargin 开始边距
     * @param layoutParams 布局参数
     * @param bottomMargin 底边距
     * @return 底边距计算结果
     */
    public static int applyStartMargin(float startMargin, RelativeLayout.LayoutParams layoutParams, float bottomMargin) {
        // 设置开始边距
        layoutParams.setMarginStart(ScreenAdapter.scaleSize(startMargin));
        // 返回底边距比例计算结果
        return ScreenAdapter.scaleSize(bottomMargin);
    }
}
