/*
 * Plain holder for one list row's views: its root layout, title text and close button. Nothing in
 * this class sets them.
 */
package app.ui;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewHolder3 {
    // 整个条目的根布局
    public RelativeLayout rootLayout;
    // 标题文本控件
    public TextView titleView;
    // 关闭按钮控件
    public ImageButton closeButton;
}
