/*
 * Span lookup for a GridLayoutManager that gives every position a width of exactly one span, so
 * each item fills one cell.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 继承GridLayoutManager.SpanSizeLookup，设置每个item占据1列
 */
public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * 获取指定位置的项占据的列数
     * 
     * @param position 项位置
     * @return 始终返回1，每个项占据一列
     */
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
