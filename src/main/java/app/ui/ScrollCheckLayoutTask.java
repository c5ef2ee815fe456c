/*
 * Checks whether the row fits its horizontal scroll view and, if so, drops the scroll view and
 * puts the row straight into the parent with the given layout params and top padding.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ScrollCheckLayoutTask implements Runnable {
    public final ServerListPanel owner;
    public final LinearLayout layout;
    public final HorizontalScrollView scrollView;
    public final RelativeLayout parent;
    public final RelativeLayout.LayoutParams params;

    public ScrollCheckLayoutTask(ServerListPanel owner, HorizontalScrollView scrollView, LinearLayout layout, RelativeLayout parent, RelativeLayout.LayoutParams params) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.layout = layout;
        this.parent = parent;
        this.params = params;
    }

    @Override public void run() {
        // Widths are 0 until views are laid out, and 0 <= 0 takes the fit branch, so run must come
        // after layout.
        int width = scrollView.getWidth();
        int linearLayoutWidth = layout.getWidth();
        NeoLog.i("linearLayoutWidth:" + linearLayoutWidth + " , horizontalScrollViewWidth:" + width);
        // Equal widths count as fitting, e.g. 300 and 300; a 320-wide row in a 300-wide view stays
        // scrollable.
        if (linearLayoutWidth <= width) {
            scrollView.removeAllViews();
            parent.removeView(scrollView);
            // If the bitmap asset is absent, the row keeps its current background.
            if (ResUtil.getBitmap(owner.activity, "neo_check_bg.png") != null) {
                layout.setBackground(new BitmapDrawable(owner.activity.getResources(), ResUtil.getBitmap(owner.activity, "neo_check_bg.png")));
            }
            layout.setPadding(0, owner.dp(5), 0, 0);
            layout.setLayoutParams(params);
            parent.addView(layout);
        }
    }
}
