/*
 * Runnable that decides, from measured widths, whether the server-group container needs the
 * presenter's horizontal scroll view. If the container is no wider, the scroll view is detached
 * and emptied, both arrows are hidden, and the container is restyled and added straight to the
 * given parent with the given layout params. Otherwise only the arrows are shown. It must run
 * after layout: before that both widths read 0, 0 <= 0 holds, and the no-scroll branch is taken.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ScrollWidthChecker implements Runnable {
    public final ServerListPresenter holder;
    public final LinearLayout container;
    public final RelativeLayout parent;
    public final RelativeLayout.LayoutParams containerParams;
    public ScrollWidthChecker(ServerListPresenter serverListDialog, LinearLayout linearLayout, RelativeLayout.LayoutParams layoutParams, RelativeLayout relativeLayout) {
        holder = serverListDialog;
        container = linearLayout;
        containerParams = layoutParams;
        parent = relativeLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int width = holder.utcScrollView.getWidth();
        int containerWidth = container.getWidth();
        NeoLog.i("linearLayoutWidth:" + containerWidth + " , horizontalScrollViewWidth:" + width);
        // Content fits without scrolling: drop the scroll view and place the container directly
        if (containerWidth <= width) {
            if (holder.utcScrollView.getParent() != null) {
                ((ViewGroup) holder.utcScrollView.getParent()).removeView(holder.utcScrollView);
            }
            // Clearing the scroll view's children releases the container if it was inside it.
            holder.utcScrollView.removeAllViews();
            ImageView leftArrow = holder.leftArrow;
            if (leftArrow != null) {
                // The arrows are not needed when nothing scrolls.
                leftArrow.setVisibility(View.GONE);
            }
            ImageView rightArrow = holder.rightArrow;
            if (rightArrow != null) {
                rightArrow.setVisibility(View.GONE);
            }
            // The container gets the check background and a scaled top padding of 5 in place of
            // the look it had inside the scroll view.
            ButtonStyler.setServerGroupBackground(holder.activity, container, "neo_check_bg.png", null, 0);
            container.setPadding(0, ScreenAdapter.scaleSize(5.0f), 0, 0);
            container.setLayoutParams(containerParams);
            // Android's addView throws if the child already has a parent, so any remaining parent
            // is removed first.
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            parent.addView(container);
            return;
        }
        // Content is wider than the scroll view, so the container stays inside it and the arrows
        // are shown.
        ImageView leftArrow = holder.leftArrow;
        if (leftArrow != null) {
            leftArrow.setVisibility(View.VISIBLE);
        }
        ImageView rightArrow = holder.rightArrow;
        if (rightArrow != null) {
            rightArrow.setVisibility(View.VISIBLE);
        }

    }
}
