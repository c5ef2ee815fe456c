/*
 * Touch listener on a notice dialog's scroll view. On each finger lift it checks whether the
 * visible area reaches within 100 px of the content's end. If so, it restyles the button with the
 * colorMediumSeaGreen rectangle and attaches a dismiss click listener, so the button only works
 * after the user scrolls down.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class ScrollBottomTouchListener implements android.view.View.OnTouchListener {

    public final NoticeDialogTask owner;
    public final ScrollView scrollView;
    public final Button button;
    public final Dialog dialog;

    public ScrollBottomTouchListener(NoticeDialogTask owner, ScrollView scrollView, Button button, Dialog dialog) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A ScrollView has a single child, so its measured height is the full content height.
            int measuredHeight = this.scrollView.getChildAt(0).getMeasuredHeight();
            int scrollY = this.scrollView.getScrollY();
            int height = this.scrollView.getHeight();
            // Enable the button once the content has been scrolled near the bottom
            if ((scrollY + height) >= (measuredHeight - 100)) {
                Button button = this.button;
                Drawable drawable = NeoUtils.createRectangleDrawable(
                        this.owner.owner.activity.getResources().getColor(
                                ResUtil.getInstance(this.owner.owner.activity)
                                        .getIdentifier("colorMediumSeaGreen", "color")),
                        Color.WHITE,
                        0,
                        0);
                button.setBackground(drawable);
                // Each qualifying lift replaces the button's listener with a new one.
                this.button.setOnClickListener(new NoticeDismissClickListener(this));
            }
        }

        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false;
    }
}
